/*
 * Pins down the behaviour of VersionUtils' static version checks. The two-version comparisons take
 * the reference version first and the version being tested second, so isVersionGreaterThan("2.3",
 * "2.4") holds. The cases cover suffix stripping through removeNonDigits, numeric order of parts,
 * equality that ignores trailing zeros, a JAMF mode chosen by a boolean third argument, range and
 * series checks, and false results for empty input. The tests share no state.
 */
package com.pelreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilsTest {

    @Test
    public void greaterOrEqualRemovesSuffix() {
        // Everything from the dash on is dropped, so 1.0-beta counts as 1.0 and meets a 1.0 floor,
        // but it still falls short of a 1.1 floor.
        assertTrue(VersionUtils.isVersionGreaterThanOrEqual("1.0", "1.0-beta"));
        // The text 1.0-2 reduces to 1.0, so the -2 never becomes a third part.
        assertTrue(VersionUtils.isVersionGreaterThanOrEqual("1.0", "1.0-2"));
        assertTrue(VersionUtils.isVersionGreaterThanOrEqual("1.0", "1.2"));
        assertTrue(VersionUtils.isVersionGreaterThanOrEqual("1.0", "1.0.0"));
        assertFalse(VersionUtils.isVersionGreaterThanOrEqual("1.1", "1.0-beta"));
    }

    @Test
    public void greater() {
        assertTrue(VersionUtils.isVersionGreaterThan("2.3", "2.4"));
        assertFalse(VersionUtils.isVersionGreaterThan("2.4", "2.3"));
        assertFalse(VersionUtils.isVersionGreaterThan("2.4", "2.4"));
    }

    @Test
    public void less() {
        assertTrue(VersionUtils.isVersionLessThan("2.0", "1.9"));
        assertFalse(VersionUtils.isVersionLessThan("1.9", "2.0"));
        // A trailing zero part adds nothing, so 1.0 equals 1 rather than being less than it.
        assertFalse(VersionUtils.isVersionLessThan("1", "1.0"));
        assertFalse(VersionUtils.isVersionLessThan("1", "1.0", false));
    }

    @Test
    public void jamfModeScalesSingleDigitParts() {
        // In JAMF mode 9.9 ranks above 9.81. Plain numeric order compares 9 with 81 in the second
        // part and ranks 9.9 lower, as the false-flag cases show.
        assertTrue(VersionUtils.isJAMFVersionGreaterThan("9.81", "9.9"));
        // Passing true as the third argument gives the same result as the JAMF-named method, and
        // false gives plain numeric order.
        assertTrue(VersionUtils.isVersionGreaterThan("9.81", "9.9", true));
        assertFalse(VersionUtils.isVersionGreaterThan("9.81", "9.9", false));
        assertTrue(VersionUtils.isJAMFVersionGreaterThanOrEqual("9.81", "9.9"));
        // The trailing .0 is ignored in JAMF mode as well.
        assertTrue(VersionUtils.isJAMFVersionGreaterThanOrEqual("10.15", "10.15.0"));
        assertFalse(VersionUtils.isVersionGreaterThanOrEqual("9.81", "9.9", false));
        assertFalse(VersionUtils.isJAMFVersionLessThan("9.81", "9.9"));
        assertTrue(VersionUtils.isVersionLessThan("9.81", "9.9", false));
    }

    @Test
    public void equalIgnoresTrailingZeroParts() {
        assertTrue(VersionUtils.isVersionEqual("1.0", "1"));
        assertTrue(VersionUtils.isVersionEqual("1.0.0", "1"));
        // A leading v is stripped before comparing.
        assertTrue(VersionUtils.isVersionEqual("1.2", "v1.2"));
        assertFalse(VersionUtils.isVersionEqual("1.0", "1.1"));
    }

    @Test
    public void withinIncludesStartAndExcludesEnd() {
        // The arguments are start, end, then the version. The start is inclusive and the end
        // exclusive.
        assertTrue(VersionUtils.isVersionWithin("1.0", "2.0", "1.0"));
        assertTrue(VersionUtils.isVersionWithin("1.0", "2.0", "1.5"));
        assertFalse(VersionUtils.isVersionWithin("1.0", "2.0", "2.0"));
        assertFalse(VersionUtils.isVersionWithin("1.0", "2.0", "0.9"));
    }

    @Test
    public void ofSeries() {
        assertTrue(VersionUtils.isVersionOfSeries("10.1", "10.1.5"));
        assertFalse(VersionUtils.isVersionOfSeries("10.1", "11.1"));
        // The prefix test is on the raw strings.
        assertTrue(VersionUtils.isVersionOfSeries("10.1", "10.12.0"));
    }

    @Test
    public void removeNonDigitsExtractsFirstDottedVersion() {
        // Only the first dotted number is kept, and the build text after it is dropped.
        assertEquals("10.5.1", VersionUtils.removeNonDigits("10.5.1 build 2.3"));
        assertEquals("1.0", VersionUtils.removeNonDigits("1.0-2"));
        // The lone 5 has no dot, so it is skipped in favour of 10.3.
        assertEquals("10.3", VersionUtils.removeNonDigits("Build 5 10.3"));
        // With no dotted number in it, the input comes back unchanged.
        assertEquals("no version", VersionUtils.removeNonDigits("no version"));
    }

    @Test
    public void emptyOnEitherSideIsFalse() {
        // Each pair puts the empty string on a different side.
        for (String[] pair : new String[][] {{"", "1.0"}, {"1.0", ""}}) {
            assertFalse(VersionUtils.isVersionGreaterThanOrEqual(pair[0], pair[1]));
            assertFalse(VersionUtils.isVersionGreaterThanOrEqual(pair[0], pair[1], true));
            assertFalse(VersionUtils.isVersionGreaterThan(pair[0], pair[1]));
            assertFalse(VersionUtils.isVersionLessThan(pair[0], pair[1]));
            assertFalse(VersionUtils.isVersionLessThan(pair[0], pair[1], true));
            assertFalse(VersionUtils.isVersionEqual(pair[0], pair[1]));
            // An empty start or an empty version makes the range check false.
            assertFalse(VersionUtils.isVersionWithin(pair[0], "2.0", pair[1]));
            assertFalse(VersionUtils.isVersionOfSeries(pair[0], pair[1]));
        }
    }

    @Test
    public void partsCompareAsNumbers() {
        // Parts compare as numbers: 10 is greater than 9, even though "10" sorts before "9" as
        // text.
        assertTrue(VersionUtils.isVersionGreaterThan("1.9", "1.10"));
        assertFalse(VersionUtils.isVersionGreaterThan("1.10", "1.9"));
    }

    @Test
    public void extraPartDecides() {
        assertTrue(VersionUtils.isVersionGreaterThan("1.0", "1.0.1"));
        // 1.0.0 equals 1.0, so it is not greater. In 1.0.1 the extra nonzero part decides.
        assertFalse(VersionUtils.isVersionGreaterThan("1.0", "1.0.0"));
        assertFalse(VersionUtils.isVersionGreaterThan("1.0.1", "1.0"));
    }
}
