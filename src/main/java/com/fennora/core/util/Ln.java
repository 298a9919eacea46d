/*
 * Holds one process-wide logger in static state. Each call is first checked against the minimum
 * level. A throwable then goes to the printer's exception path, while plain text is formatted with
 * String.format under Locale.US and printed with println. The config only supplies the tag, which
 * is copied into the current printer and into any printer installed later. The printer, level and
 * config are plain static fields read on every call without locking.
 */
package com.fennora.core.util;

import android.util.Log;

import com.fennora.core.logging.LogConfig;
import com.fennora.core.logging.LogcatPrinter;

import java.util.Locale;

/**
 * The SDKs' logger. Lines below the logging level are dropped; the rest go to the printer, which
 * the app may replace. Messages with arguments are formatted with String.format.
 */
public final class Ln {

    private static LogcatPrinter printer = new LogcatPrinter();
    private static int minimumLogLevel = Log.VERBOSE;
    private static LogConfig config;

    private Ln() {
    }

    /**
     * A null printer is ignored, so the field never becomes null. A new printer takes the tag of
     * the current config before it is swapped in.
     */
    public static void setPrinter(LogcatPrinter newPrinter) {
        if (newPrinter != null) {
            if (config != null) {
                newPrinter.setTag(config.getTag());
            }
            printer = newPrinter;
        }
    }

    public static LogcatPrinter getPrinter() {
        return printer;
    }

    /**
     * Takes the tag from the config; the level stays as set through setLoggingLevel.
     */
    public static void setConfig(LogConfig logConfig) {
        config = logConfig;
        if (logConfig != null) {
            printer.setTag(logConfig.getTag());
        }
    }

    /**
     * Any int is accepted, and lines whose priority is below it are dropped. For example, with
     * WARN (5) an i() call at INFO (4) returns 0 without printing.
     */
    public static void setLoggingLevel(int level) {
        minimumLogLevel = level;
    }

    public static int getLoggingLevel() {
        return minimumLogLevel;
    }

    /**
     * True at VERBOSE (2) or DEBUG (3). At INFO it is false because 4 > 3.
     */
    public static boolean isDebugEnabled() {
        return minimumLogLevel <= Log.DEBUG;
    }

    public static int v(Object message, Object... args) {
        return log(Log.VERBOSE, null, message, args);
    }

    public static int d(Object message, Object... args) {
        return log(Log.DEBUG, null, message, args);
    }

    public static int d(Throwable t) {
        return log(Log.DEBUG, t, null);
    }

    public static int i(Object message, Object... args) {
        return log(Log.INFO, null, message, args);
    }

    public static int w(Object message, Object... args) {
        return log(Log.WARN, null, message, args);
    }

    public static int w(Throwable t) {
        return log(Log.WARN, t, null);
    }

    public static int e(Object message, Object... args) {
        return log(Log.ERROR, null, message, args);
    }

    public static int e(Throwable t) {
        return log(Log.ERROR, t, null);
    }

    public static int e(Throwable t, Object message, Object... args) {
        return log(Log.ERROR, t, message, args);
    }

    /**
     * Returns the printer's println result for plain text. It returns 0 when the line is filtered
     * out or a throwable was printed, and the priority only gates printing because printException
     * receives no level.
     */
    private static int log(int priority, Throwable t, Object message, Object... args) {
        if (priority < minimumLogLevel) {
            return 0;
        }
        if (t != null) {
            // Exceptions go through the printer's own exception path, so an app printer keeps the
            // throwable.
            if (message == null) {
                printer.printException(t);
            } else {
                printer.printException(t, message, args);
            }
            return 0;
        }
        // A null message prints as an empty line. Formatting happens only when arguments are
        // given, so a message without args is printed literally even if it holds '%'.
        String text = message != null ? message.toString() : "";
        if (args != null && args.length > 0) {
            text = String.format(Locale.US, text, args);
        }
        return printer.println(priority, text);
    }
}
