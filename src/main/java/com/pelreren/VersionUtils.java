package com.pelreren;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtils {
    
    /**
     * Only the first match is used. removeNonDigits returns the input unchanged when nothing
     * matches.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("\\d+(\\.\\d+)+");
    
    // Helper method for comparing version numbers.
    // Returns true when versionToCheck is equal to or greater than
    // versionToCheckAgainst.
    // Ex: isVersionGreaterThanOrEqual("1.0", "1.0"); would be true
    public static boolean isVersionGreaterThanOrEqual(String versionToCheckAgainst, String versionToCheck){
        // Constructing a String from null throws NullPointerException, so null input fails rather
        // than being treated like an empty string.
        String checkVersion = new String(versionToCheckAgainst);
        String version = new String(versionToCheck);
        // Emptiness is checked before extraction, so a non-empty string with no digits still goes
        // on to comparison.
        if (checkVersion.isEmpty() || version.isEmpty()) {
            return false;
        }
        
        // Remove suffix to release ID as it would interfer with comparing the version
        checkVersion = removeNonDigits(checkVersion);
        version = removeNonDigits(version);
        
        // Condition true for an equal version, ignoring trailing zero parts.
        if (isVersionEqual(checkVersion, version)){
            return true;
        }
        else {
            return isVersionGreaterThan(checkVersion, version);
        }
    }
    
    public static boolean isJAMFVersionGreaterThanOrEqual(String versionToCheckAgainst, String versionToCheck) {
        return isVersionGreaterThanOrEqual(versionToCheckAgainst, versionToCheck, true);
    }
    
    /**
     * Mind the argument order: the result says whether versionToCheck is at or above
     * versionToCheckAgainst.
     */
    public static boolean isVersionGreaterThanOrEqual(String versionToCheckAgainst, String versionToCheck, boolean jamfMode){
        String checkVersion = new String(versionToCheckAgainst);
        String version = new String(versionToCheck);
        if (checkVersion.isEmpty() || version.isEmpty()) {
            return false;
        }
        
        // Remove suffix to release ID as it would interfer with comparing the version
        checkVersion = removeNonDigits(checkVersion);
        version = removeNonDigits(version);
        
        // Condition true for an equal version, ignoring trailing zero parts.
        if (isVersionEqual(checkVersion, version)){
            return true;
        }
        else {
            return isVersionGreaterThan(checkVersion, version, jamfMode);
        }
    }
    
    public static boolean isVersionGreaterThan(String versionToCheckAgainst, String versionToCheck){
        return isVersionGreaterThan(versionToCheckAgainst, versionToCheck, false);
    }
    
    // jamfMode multiplies single digit version parts by 10 before comparing
    public static boolean isJAMFVersionGreaterThan(String versionToCheckAgainst, String versionToCheck){
        return isVersionGreaterThan(versionToCheckAgainst, versionToCheck, true);
    }
    
    // Returns true when versionToCheck is greater than versionToCheckAgainst.
    // jamfMode multiplies single digit version parts by 10 before comparing
    public static boolean isVersionGreaterThan(String versionToCheckAgainst, String versionToCheck, boolean jamfMode){
        String checkVersion = new String(versionToCheckAgainst);
        String version = new String(versionToCheck);
        if (checkVersion.isEmpty() || version.isEmpty()) {
            return false;
        }
        // Remove suffix to release ID as it would interfer with comparing the version
        checkVersion = removeNonDigits(checkVersion);
        version = removeNonDigits(version);
        
        // Split strings to an array at the . character in the string
        String[] greaterThanArray = checkVersion.split("\\.");
        String[] versionArray = version.split("\\.");
        
        // Compare each part of the version in order
        for(int i = 0; i < versionArray.length ; i ++){
            int versionPart = -1;
            int checkPart = -1;
            try {            
                // Check if the version number is greater than the greaterThan Version we specified
                versionPart = Integer.parseInt(versionArray[i]);
                checkPart = Integer.parseInt(greaterThanArray[i]);
                
                // Single digit parts are scaled up by 10 in jamfMode
                if(jamfMode) {
                    if (versionPart < 10) {
                        versionPart = versionPart * 10;
                    }

                    if (checkPart < 10) {
                        checkPart = checkPart * 10;
                    } 
                }

                // If the version string is greater stop reading the for loop
                // and return that the string is greater.
                if (versionPart > checkPart) {
                    return true;
                }
                // If the version string is less stop reading the for loop
                // and return that the string is not greater
                else if (checkPart > versionPart) {
                    return false;
                }
            }
            // This may be an invalid operation as something went wrong with
            // the string.  
            catch (Exception e) {
                // If the version we are checking contains something other 
                // than digits, it is missing, so it is technically greater 
                // OR the greaterThan string might be missing so it is the 
                // lesser value. 
                if (versionPart > 0) {
                    return true;
                }
                else if (checkPart > versionPart) {
                    return false;
                }
            }
            // Parts are equal, continue with the next part.
        }
        return false;
    }
    
    public static boolean isVersionLessThan(String versionToCheckAgainst, String versionToCheck, boolean jamfMode){
        String checkVersion = new String(versionToCheckAgainst);
        String version = new String(versionToCheck);
        if (checkVersion.isEmpty() || version.isEmpty()) {
            return false;
        }
        
        // Remove non-digits
        checkVersion = removeNonDigits(checkVersion);
        version = removeNonDigits(version);

        // Verify not an equal version.
        if (isVersionEqual(checkVersion, version)) {
            return false;
        } 
        else if (!checkVersion.isEmpty() && !version.isEmpty()) {
            return !isVersionGreaterThan(checkVersion, version, jamfMode);
        }
        else {
            return false;
        }
    }
    
    // Less than comparison with jamfMode enabled
    public static boolean isJAMFVersionLessThan(String versionToCheckAgainst, String versionToCheck) {
        return isVersionLessThan(versionToCheckAgainst, versionToCheck, true);
    }
    
    public static boolean isVersionLessThan(String versionToCheckAgainst, String versionToCheck){
        String checkVersion = new String(versionToCheckAgainst);
        String version = new String(versionToCheck);
        if (checkVersion.isEmpty() || version.isEmpty()) {
            return false;
        }
        
        // Remove non-digits
        checkVersion = removeNonDigits(checkVersion);
        version = removeNonDigits(version);
        
        // Verify not exact match.
        if (isVersionEqual(checkVersion, version)) {
            return false;
        }
        
        // Send to greaterThan, returning the opposite
        return !isVersionGreaterThan(checkVersion, version);
    }

    public static boolean isVersionWithin(String startVersion, String endVersion, String versionToCheck){
        String minVersion = new String(startVersion);
        String maxVersion = new String(endVersion);
        String checkVersion = new String(versionToCheck);
        if (minVersion.isEmpty() || maxVersion.isEmpty() || checkVersion.isEmpty()) {
            return false;
        }
        
        // Remove non-digits
        minVersion = removeNonDigits(minVersion);
        maxVersion = removeNonDigits(maxVersion);
        
        // The range is half-open: startVersion is included and endVersion is excluded. Both
        // callees extract the version from versionToCheck themselves.
        return isVersionGreaterThanOrEqual(minVersion, versionToCheck) && isVersionLessThan(maxVersion, versionToCheck);
    }
    
    // Heuristic test: the version must be at least the series version and
    // start with the series string
    public static boolean isVersionOfSeries(String versionSeries, String versionToCheck){
        String series = new String(versionSeries);
        String version = new String(versionToCheck);
        if (version.isEmpty() || series.isEmpty()) {
            return false;
        }
        
        // Remove non-digits
        series = removeNonDigits(series);
        version = removeNonDigits(version);

        // The prefix test uses the raw strings, so series "10.1" also accepts "10.12.0".
        return isVersionGreaterThanOrEqual(series, version) && versionToCheck.startsWith(versionSeries);
    }
    
    // Check if two version strings are the same, ignoring trailing
    // zero parts (1.0.0 == 1)
    public static boolean isVersionEqual(String versionToCheckAgainst, String versionToCheck){
        String checkVersion = new String(versionToCheckAgainst);
        String version = new String(versionToCheck);
        if (checkVersion.isEmpty() || version.isEmpty()) {
            return false;
        }
        
        // Remove suffix
        checkVersion = removeNonDigits(checkVersion);
        version = removeNonDigits(version);
        
        // Exact match.
        return (checkVersion.contentEquals(version) || 
                // Equal if stripping out the trailing zeros allows an exact match
                checkVersion.replaceAll("(\\.0+)+$", "").contentEquals(version.replaceAll("(\\.0+)+$", "")));
    }
    
    // Extract the first dotted version number from the string, or return
    // the string unchanged if none is found
    public static String removeNonDigits(String versionString) {
        // The earliest match wins, so "10.5.1 build 2.3" yields "10.5.1" and "1.0-beta" yields
        // "1.0".
        Matcher matcher = VERSION_PATTERN.matcher(versionString);
        if (matcher.find()) {
            versionString = matcher.group();
        }
        return versionString;
    }
}
