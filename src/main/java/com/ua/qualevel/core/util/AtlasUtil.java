/*
 * Static helpers that read pod firmware revision strings.
 */
package com.ua.qualevel.core.util;

import java.util.Locale;

/**
 * Helpers for shoe pod firmware revisions.
 */
public class AtlasUtil {

    private static final char COMMENT_DELIMITER = '-';
    private static final String OTP_MARK = "otp";

    /**
     * @param firmwareRevision revision such as "2.1.4-otp"
     * @return true if the revision's comment (after the first '-') marks it as running from OTP
     */
    public static boolean isOTPFirmware(String firmwareRevision) {
        if (firmwareRevision == null) {
            return false;
        }
        int delimiter = firmwareRevision.indexOf(COMMENT_DELIMITER);
        // Only the text after the first '-' is checked, ignoring case. For example, "2.1.4-OTP"
        // gives true, while "otp-2" checks only "2" and gives false.
        return delimiter >= 0
                && firmwareRevision.substring(delimiter + 1).toLowerCase(Locale.US).contains(OTP_MARK);
    }
}
