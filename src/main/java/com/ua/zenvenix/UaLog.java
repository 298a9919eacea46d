package com.ua.zenvenix;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public final class UaLog {

    private static final String TAG = "UaSDK";

    private UaLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message, Throwable t) {
        Log.d(TAG, message, t);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
