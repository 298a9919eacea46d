// Stand-in for the repackaged Apache HttpCore TextUtils (not served): the text checks the app calls.
package com.ua.oss.org.apache.http.util;

public final class TextUtils {

    private TextUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }
}
