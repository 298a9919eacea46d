/*
 * Routes the SDK's debug and error messages to a pluggable Logger, or to android.util.Log under
 * the tag "UaSDK" when none is set. Each log method reads the logger field once into a local, so a
 * concurrent setLogger cannot let it pass the null check and then call a null logger.
 */
package com.ua.zenvenix;

import android.util.Log;

/**
 * The SDK's log, under one tag. Messages go to the {@link Logger} set with
 * {@link #setLogger(Logger)}, or to android.util.Log when none is set. Messages with arguments are
 * format strings ({@link String#format}); {@link #buildMessage} fills them in.
 */
public final class UaLog {

    private static final String TAG = "UaSDK";

    /**
     * Volatile, so a logger set on one thread is seen by log calls on other threads; null selects
     * android.util.Log.
     */
    private static volatile Logger logger = null;

    private UaLog() {
    }

    /**
     * Receives every message the SDK logs; severities are the android.util.Log priorities.
     */
    public interface Logger {

        void log(int severity, String message);

        void log(int severity, String message, Object messageArg1);

        void log(int severity, String message, Object messageArg1, Object messageArg2);

        void log(int severity, String message, Object... messageArgs);

        void log(int severity, String message, Throwable t);

        boolean isLoggable(int severity);
    }

    /**
     * Replaces the logger; null goes back to android.util.Log.
     */
    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    public static void debug(String message) {
        Logger current = logger;
        if (current != null) {
            current.log(Log.DEBUG, message);
        } else {
            Log.d(TAG, message);
        }
    }

    public static void debug(String message, Throwable t) {
        Logger current = logger;
        if (current != null) {
            current.log(Log.DEBUG, message, t);
        } else {
            Log.d(TAG, message, t);
        }
    }

    public static void error(String message) {
        Logger current = logger;
        if (current != null) {
            current.log(Log.ERROR, message);
        } else {
            Log.e(TAG, message);
        }
    }

    public static void error(String message, Throwable t) {
        Logger current = logger;
        if (current != null) {
            current.log(Log.ERROR, message, t);
        } else {
            Log.e(TAG, message, t);
        }
    }

    /**
     * @return the message with its arguments filled in; the message as it is when it has none or
     * they do not fit it.
     */
    public static String buildMessage(String message, Object... args) {
        // A null message gives the text "null" instead of throwing. Example: buildMessage("%d
        // items", 3) gives "3 items".
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }
}
