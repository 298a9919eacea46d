/*
 * Orders firmware revision strings by turning each into an int array through
 * AtlasFotaVersionSelector and comparing the arrays element by element.
 */
package com.ua.qualevel.fota;

/**
 * Firmware version comparison for the shoe pods.
 */
public class AtlasFirmwareUtil {

    /**
     * Compares two firmware revisions number by number ("1.3.10" is newer than "1.3.9"); a
     * suffix after the numbers is ignored and missing numbers count as 0. A revision that is null or
     * not a version sorts before any valid one.
     *
     * @return negative, zero or positive as firstVersion is older than, equal to or newer than
     * secondVersion
     */
    public static int compareVersions(String firstVersion, String secondVersion) {
        int[] first = AtlasFotaVersionSelector.convertRevisionStringToVersionArray(firstVersion);
        int[] second = AtlasFotaVersionSelector.convertRevisionStringToVersionArray(secondVersion);
        if (first == null || second == null) {
            // Each null array counts as 0 and each valid one as 1. Two invalid revisions therefore
            // compare equal, and an invalid first against a valid second gives 0 - 1 = -1.
            return (first == null ? 0 : 1) - (second == null ? 0 : 1);
        }
        // Missing elements in the shorter array count as 0, so [1, 3] and [1, 3, 0] compare equal.
        int length = Math.max(first.length, second.length);
        for (int i = 0; i < length; i++) {
            int a = i < first.length ? first[i] : 0;
            int b = i < second.length ? second[i] : 0;
            if (a != b) {
                // Returns only -1 or 1 rather than the difference a - b, so large numbers cannot
                // overflow the result.
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }
}
