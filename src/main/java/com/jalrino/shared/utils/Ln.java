/*
 * Logging helpers that write to android.util.Log under one fixed tag. Debug text is formatted with
 * Locale.US only when arguments are given.
 */
package com.jalrino.shared.utils;

import android.util.Log;

import java.util.Locale;

public final class Ln {
    private static final String TAG = "JalriNo";

    private Ln() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, args != null && args.length > 0 ? String.format(Locale.US, format, args) : format);
    }

    public static void e(Throwable t, String message) {
        Log.e(TAG, message, t);
    }
}
