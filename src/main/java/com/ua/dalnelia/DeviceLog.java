/*
 * Routes library log calls either to a pluggable Logger or to android.util.Log. The level set here
 * is pushed into whichever Logger is installed, so filtering is left to that Logger. The
 * android.util.Log fallback filters by comparing each severity with the stored level. Data dumps
 * are turned into hex text before they are dispatched like any other message.
 */
package com.ua.dalnelia;

import android.util.Log;

/**
 * Logging front for the device libraries. Messages are format strings ({@link String#format}) with
 * their arguments; they go to the {@link Logger} set with {@link #setLogger(Logger)}, or to
 * android.util.Log when none is set. Severities are the android.util.Log priorities, with
 * {@link #DATA} for raw data dumps.
 */
public class DeviceLog {

    private static final String TAG = "uasdk-devices";

    /**
     * Severity used by {@link #debugData(String, byte[])}.
     */
    public static final int DATA = 8;

    /**
     * Volatile and read once into a local in each method, so a concurrent setLogger cannot change
     * the target between the null check and the call.
     */
    private static volatile Logger logger = null;

    /**
     * Not volatile; the fallback path reads it directly and each new Logger is given a copy. It
     * starts at DEBUG, so the fallback drops VERBOSE messages by default.
     */
    private static int logLevel = Log.DEBUG;

    private DeviceLog() {
    }

    /**
     * Receives every message the device libraries log.
     */
    public interface Logger {

        void setLogLevel(int level);

        void log(int severity, String message);

        void log(int severity, String message, Object messageArg1);

        void log(int severity, String message, Object messageArg1, Object messageArg2);

        void log(int severity, String message, Object... messageArgs);

        void log(int severity, String message, Throwable t);
    }

    /**
     * Replaces the logger; null goes back to android.util.Log.
     */
    public static void setLogger(Logger newLogger) {
        logger = newLogger;
        if (newLogger != null) {
            // A new Logger starts with the current level, so a level set before the logger was
            // installed is not lost.
            newLogger.setLogLevel(logLevel);
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
        Logger current = logger;
        if (current != null) {
            current.setLogLevel(level);
        }
    }

    public static void debug(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public static void info(String message, Object... args) {
        log(Log.INFO, message, args);
    }

    public static void warn(String message, Object... args) {
        log(Log.WARN, message, args);
    }

    public static void error(String message, Object... args) {
        log(Log.ERROR, message, args);
    }

    public static void error(String message, Throwable t) {
        Logger current = logger;
        if (current != null) {
            current.log(Log.ERROR, message, t);
        } else if (logLevel <= Log.ERROR) {
            Log.e(TAG, message, t);
        }
    }

    /**
     * Logs the bytes as hex, e.g. {@code debugData("header %s", bytes)}.
     */
    public static void debugData(String message, byte[] data) {
        log(DATA, message, toHex(data));
    }

    private static void log(int severity, String message, Object... args) {
        Logger current = logger;
        if (current != null) {
            // Picks the overload matching the argument count, so a Logger gets one or two
            // arguments directly rather than as an array.
            if (args == null || args.length == 0) {
                current.log(severity, message);
            } else if (args.length == 1) {
                current.log(severity, message, args[0]);
            } else if (args.length == 2) {
                current.log(severity, message, args[0], args[1]);
            } else {
                current.log(severity, message, args);
            }
        } else if (severity >= logLevel) {
            // DATA (8) is above every android.util.Log priority, so dumps pass any level up to 8
            // and are printed as DEBUG.
            Log.println(severity == DATA ? Log.DEBUG : severity, TAG, format(message, args));
        }
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        // A malformed pattern or mismatched argument makes String.format throw; the raw pattern is
        // logged instead of the exception escaping.
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    private static String toHex(byte[] data) {
        if (data == null) {
            return "null";
        }
        // Each byte takes two hex digits and a space; e.g. {0x0A, -1} gives "0A FF" once the
        // trailing space is trimmed, and an empty array gives an empty string.
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }
}
