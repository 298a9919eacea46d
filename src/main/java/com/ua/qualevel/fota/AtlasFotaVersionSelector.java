/*
 * Chooses a FotaVersion implementation from a firmware revision string. The revision is cut at the
 * first character that is neither a digit nor a dot, split on dots, and accepted only if there are
 * at least two all-digit segments. Major.minor below 1.1 selects the AtlasFota0988 variant and
 * anything else selects AtlasFota111; both report the untrimmed revision as their version string.
 * For example "1.0.5b" gives [1,0,5] and the 0988 variant, "2.0" gives the 111 variant, and "v1.1"
 * gives null.
 */
package com.ua.qualevel.fota;

import com.ua.qualevel.fota.version.AtlasFota0988;
import com.ua.qualevel.fota.version.AtlasFota111;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;

public class AtlasFotaVersionSelector {

    private static final int MAJOR_VERSION_INDEX = 0;
    private static final int MINOR_VERSION_INDEX = 1;
    private static final String DOT_DELIMITER = "\\.";
    private static final String NUMBER_REGEX = "\\d+";
    private static final int MINIMUM_VERSION_SEGMENTS = 2;
    private static final int EXPECTED_MINOR_VERSION = 1;
    private static final int EXPECTED_MAJOR_VERSION = 1;

    private static final String TAG = AtlasFotaVersionSelector.class.getSimpleName();

    /**
     * Returns null for a null, empty or unparsable revision, and can throw NumberFormatException
     * when a segment is too large for an int, such as "99999999999.1".
     */
    public static FotaVersion getVersion(String revision) throws NumberFormatException {
        FotaVersion result = null;
        if (revision != null && !revision.isEmpty()) {
            int[] versionNumbers = convertRevisionStringToVersionArray(revision);
            if (versionNumbers != null && versionNumbers.length >= MINIMUM_VERSION_SEGMENTS) {
                result = isBelowVersion11(versionNumbers) ? get0988Version(revision) : get111Version(revision);
            }
        }
        return result;
    }

    /**
     * Parses String until non-digit (or dot) is reached
     */
    static String getVersionString(String revision) {
        String result = null;
        if (revision != null && !revision.isEmpty()) {
            result = revision;
            for (int i = 0; i < revision.length(); i++) {
                char current = revision.charAt(i);
                // Character.isDigit also accepts non-ASCII digits, which then fail NUMBER_REGEX in
                // isValidVersion, so such revisions end as null.
                if (Character.isDigit(current) || current == '.') {
                    continue;
                }
                else if (i != 0) {
                    // Keeps the prefix before the first other character, so "1.1.2-rc" becomes
                    // "1.1.2".
                    result = revision.substring(0, i);
                } else {
                    // A revision that starts with a non-digit, non-dot character has no usable
                    // prefix.
                    result = null;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Converts the revision string into an array of version numbers
     */
    static int[] convertRevisionStringToVersionArray(String revision) {
        int[] versionNumbers = null;
        String versionString = getVersionString(revision);
        if (versionString != null) {
            // String.split drops trailing empty strings, so "1.1." becomes ["1","1"], while "1..2"
            // keeps an empty middle segment that isValidVersion rejects.
            String[] versionArray = versionString.split(DOT_DELIMITER);
            if (isValidVersion(versionArray)) {
                versionNumbers = getIntVersionArray(versionArray);
            }
        }
        return versionNumbers;
    }

    static boolean isValidVersion(String[] versionArray) {
        boolean result = false;
        // The length check means at least two segments, which isBelowVersion11 relies on when it
        // reads index 1.
        if (versionArray != null && versionArray.length > MINIMUM_VERSION_SEGMENTS - 1) {
            result = true;
            for (String versionSegment : versionArray) {
                if (!versionSegment.matches(NUMBER_REGEX)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Converts String[] to int[] (keeps only the leading digits of each segment)
     */
    static int[] getIntVersionArray(String[] stringVersionArray) {
        int[] intVersionArray = null;
        if (stringVersionArray == null || stringVersionArray.length == 0) {
            DeviceLog.error(TAG + "Cannot parse empty string version array");
        } else {
            intVersionArray = new int[stringVersionArray.length];
            for (int i = 0; i < stringVersionArray.length; i++) {
                String elem = stringVersionArray[i];
                // On the path from convertRevisionStringToVersionArray every segment is already
                // all digits, so this trimming only matters for other callers; a segment that
                // starts with a non-digit trims to "" and parseInt throws.
                final String stringToConvert = containsNonDigit(elem) ? getNumberPortion(elem) : elem;
                intVersionArray[i] = Integer.parseInt(stringToConvert);
            }
        }
        return intVersionArray;
    }

    static boolean containsNonDigit(String stringToCheck) {
        boolean containsNonDigit = false;
        for (char current: stringToCheck.toCharArray()) {
            if (!Character.isDigit(current)) {
                containsNonDigit = true;
                break;
            }
        }
        return containsNonDigit;
    }

    static String getNumberPortion(String versionString) {
        StringBuilder stringBuilder = new StringBuilder();
        for (char current: versionString.toCharArray()) {
            if (Character.isDigit(current)) {
                stringBuilder.append(current);
            } else {
                break;
            }
        }
        return stringBuilder.toString();
    }

    static boolean isBelowVersion11(int[] versionNumbers) {
        // Compares major first, then minor only when major equals 1: [0,9,8] and [1,0] are below,
        // while [1,1] and [2,0] are not.
        return versionNumbers[MAJOR_VERSION_INDEX] < EXPECTED_MAJOR_VERSION
                || (versionNumbers[MAJOR_VERSION_INDEX] == EXPECTED_MAJOR_VERSION
                && versionNumbers[MINOR_VERSION_INDEX] < EXPECTED_MINOR_VERSION);
    }

    static FotaVersion get0988Version(final String revision) {
        // The revision is captured as final so the anonymous subclass can return it unchanged,
        // suffix included.
        return new AtlasFota0988() {
            @Override
            public String getVersionString() {
                return revision;
            }
        };
    }

    static FotaVersion get111Version(final String revision) {
        return new AtlasFota111() {
            @Override
            public String getVersionString() {
                return revision;
            }
        };
    }

}
