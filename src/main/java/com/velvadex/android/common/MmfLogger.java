/*
 * Routes the app's log messages, and those of several libraries, into one file through a
 * LogFileAppender, filtered by a level read from resources. init must run first: it builds the
 * single static instance, and every static call such as error, warn, info, debug, isLoggable or
 * getLevel goes through getInstance, which returns null until then. Each message passes
 * isLoggable, then log, then fileAppend, which stamps it with the current time and the level name.
 * The nested adapter classes turn library logger calls into this same path. The uncaught exception
 * handler logs crashes through error before passing them on. exportLogForEmail copies the current
 * log file into the public Downloads directory and returns the copy's path.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.location.Location;
import android.os.Environment;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.velvadex.android.R;
import com.velvadex.android.common.log.LogFileAppender;
import com.velvadex.android.sensor.gps.LocationFilterResult;
import com.ua.dalnelia.DeviceLog;
import com.ua.zenvenix.UaLog;
import com.fennora.core.logging.LogcatPrinter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MmfLogger {
    /**
     * File name passed to the appender and also used by getLatestLogFilePath to find the log, so
     * both sides work with the same name.
     */
    protected static final String LOG_NAME = "log.txt";
    /**
     * The leading slash matters: getLogDir appends this directly to the cache directory path
     * without adding a separator.
     */
    protected static final String LOG_DIR = "/logs";

    public final static String TAG = "mmflogger";

    private Context appContext;
    private LogFileAppender appender;
    /**
     * Threshold read once in the constructor; messages whose Level value is greater than this
     * one's value are dropped.
     */
    private Level logLevel;
    /**
     * Set by init and replaced by every later init call; it is null until the first call, so
     * logging before init throws NullPointerException.
     */
    private static MmfLogger instance = null;

    // --------------------------------------------
    // Lifecycle API

    public static void init(Context context) {
        // The instance is assigned before the start message is logged, because info reaches the
        // file through getInstance.
        instance = new MmfLogger(context);
        info("### APP START ### cn.ua.run 2.1.1 69750662e0");
    }

    private MmfLogger(Context context) {
        this.appContext = context;
        // The resource string must exactly match a Level name such as DEBUG, or Enum.valueOf
        // throws IllegalArgumentException and init fails.
        logLevel = Level.valueOf(appContext.getResources().getString(R.string.log_level));
        // The maximum file size comes from an integer resource and is handed to the appender
        // unchanged.
        long maxFileSize = appContext.getResources().getInteger(R.integer.log_size);
        appender = new LogFileAppender(context, LOG_DIR, LOG_NAME, maxFileSize);

        // ORMLite logs only warnings and above
        System.setProperty("com.j256.ormlite.logger.level", "WARNING");
    }

    public static MmfLogger getInstance() {
        return instance;
    }

    // --------------------------------------------
    // statics

    public static void reportError(String message, Throwable t) {
        // This is the only path that sets the report flag to true; error with the same arguments
        // passes false.
        getInstance().log(Level.ERROR, message, t, true);
    }

    public static void error(String message, Throwable t) {
        getInstance().log(Level.ERROR, message, t);
    }

    public static void error(String message) {
        getInstance().log(Level.ERROR, message, null);
    }

    public static void warn(String message) {
        getInstance().log(Level.WARNING, message, null);
    }

    public static void warn(String message, Throwable t) {
        getInstance().log(Level.WARNING, message, t);
    }

    public static void info(String message) {
        getInstance().log(Level.INFO, message, null);
    }

    public static void debug(String message) {
        getInstance().log(Level.DEBUG, message, null);
    }

    public static void logWorkout(Location trackpoint, Location filtered, LocationFilterResult flaggingReason) {
        StringBuilder message = new StringBuilder();
        // Builds one line from the raw trackpoint, such as " lat:1.5 lng:2.5 acc:10.0 ts:1000
        // src:gps pfr:" followed by the reason text; flaggingReason must be non-null because
        // toString is called on it.
        message.append(" lat:").append(trackpoint.getLatitude())
                .append(" lng:").append(trackpoint.getLongitude())
                .append(" acc:").append(trackpoint.getAccuracy())
                .append(" ts:").append(trackpoint.getTime())
                .append(" src:").append(trackpoint.getProvider())
                .append(" pfr:").append(flaggingReason.toString());

        // Logged at INFO, so workout points are dropped when the configured level is ERROR or
        // WARNING.
        MmfLogger.getInstance().log(Level.INFO, message.toString(), null);
     }

    // --------------------------------------------
    // helpers

    public static boolean isLoggable(Level checkSev) {
        MmfLogger instance = getInstance();
        // A lower value means more severe, so a message passes when its value is at or below the
        // threshold: with INFO (2) configured, WARNING (1) passes and DEBUG (3) is dropped.
        return (checkSev.value <= instance.logLevel.value);
    }

    public static Level getLevel() {
        return getInstance().logLevel;
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        // A null throwable yields an empty string instead of a trace.
        if (throwable != null) {
            PrintWriter pw = new PrintWriter(sw, true);
            throwable.printStackTrace(pw);
        }
        return sw.getBuffer().toString();
    }

    public String getLatestLogFilePath() {
        String answer = null;
        // Built from getLogDir, so the file is expected at the cache directory plus /logs/log.txt;
        // the method returns null when that file does not exist.
        File latestFile = new File(getLogDir() + "/" + LOG_NAME);
        if (latestFile.exists()) {
            answer = latestFile.getAbsolutePath();
        }
        return answer;
    }

    public String getLogDir() {
        return appContext.getCacheDir().getAbsolutePath() + LOG_DIR;
    }

    public String exportLogForEmail() {
        String filePath = null;

        try {
            // create dir and new destination file
            File newDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The result of mkdirs is ignored; if the directory cannot be made, createNewFile
            // below throws IOException and the catch returns null.
            newDir.mkdirs();
            // Fields are not zero-padded, so five minutes past the hour appears as -5- rather than
            // -05-; the millisecond field keeps names apart for exports made more than a
            // millisecond apart.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-H-m-s-S");
            File newFile = new File(newDir, appContext.getString(R.string.app_name) + "_" + sdf.format(new Date()) + ".txt");

            // get old file
            File oldFile = new File(getLatestLogFilePath());

            // copy
            if (oldFile.exists() && newFile.createNewFile()) {
                InputStream in = new FileInputStream(oldFile);
                OutputStream out = new FileOutputStream(newFile);
                // Copies in 1 KB chunks; read returns -1 at end of file, which ends the loop.
                byte[] buf = new byte[1024];
                int len;

                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                in.close();
                out.close();
            }

            // The path is returned whether or not the copy ran, so when createNewFile returned
            // false the caller gets the name of a file that existed before this call.
            filePath = newFile.getPath();
        } catch (Exception e) {
            // Also reached when no log file exists, since getLatestLogFilePath then gives null and
            // new File(null) throws NullPointerException; the method then returns null.
            MmfLogger.error("MmfLogger failed to copy log file.", e);
        }

        return filePath;
    }

    // --------------------------------------------
    // internals

    private void log(Level severity, String message, Throwable t) {
        // Ordinary logging never sets the report flag; only reportError does.
        log(severity, message, t, false);
    }

    private void log(Level severity, String message, Throwable t, boolean crashlyticsReport) {
        // Filtering happens here as well, so RelinkerLogAdapter and SsoSdkLogAdapter, which call
        // log without checking first, are still held to the configured level.
        if (!isLoggable(severity)) {
            return;
        }

        // All four levels take the same path to the file; the default branch is not reached for
        // any Level value.
        switch(severity) {
            case ERROR:
                fileAppend(severity, message, t, crashlyticsReport);
                break;
            case WARNING:
                fileAppend(severity, message, t, crashlyticsReport);
                break;
            case INFO:
                fileAppend(severity, message, t, crashlyticsReport);
                break;
            case DEBUG:
                fileAppend(severity, message, t, crashlyticsReport);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    private void fileAppend(Level severity, String message, Throwable t, boolean crashlyticsReport) {
        // The timestamp is taken at append time, and the level reaches the appender as its enum
        // name, such as WARNING.
        appender.append(System.currentTimeMillis(), severity.name(), message, t, crashlyticsReport);
    }

    // --------------------------------------------
    // Enums

    public enum Level {
        /**
         * The numbers order severity from ERROR at 0 to DEBUG at 3; isLoggable compares them, so
         * changing them changes what gets filtered.
         */
        ERROR(0),
        WARNING(1),
        INFO(2),
        DEBUG(3);

        final int value;

        Level(int value) {
            this.value = value;
        }
    }

    // --------------------------------------------
    // Custom Exception Handler

    public static class MmfLoggerUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * The handler that was the default before install ran; it may be null.
         */
        private Thread.UncaughtExceptionHandler oldHandler;

        public MmfLoggerUncaughtExceptionHandler(Thread.UncaughtExceptionHandler oldHandler) {
            this.oldHandler = oldHandler;
        }

        public static void install() {
            Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler(); // may be null
            Thread.UncaughtExceptionHandler newHandler = new MmfLoggerUncaughtExceptionHandler(oldHandler);
            // This replaces the default for all threads; each call wraps whatever default is
            // current, so calling install twice would log every crash twice.
            Thread.setDefaultUncaughtExceptionHandler(newHandler);
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // Logged through error, so init must have run; the message is written before the
            // previous handler runs, because that handler may end the process.
            MmfLogger.error("### CRASH ### Uncaught Exception. App will force close.", ex);
            // With no previous handler the crash is only logged here and nothing else is called.
            if (oldHandler != null) {
                oldHandler.uncaughtException(thread, ex);
            }
        }
    }

    // --------------------------------------------
    // 3rd party log handlers

    public static class UasdkLogAdapter implements UaLog.Logger {
        private static final String PREFIX = "uasdk: ";

        @Override
        public void log(int severity, String message) {
            // Checked before formatting so filtered messages never reach UaLog.buildMessage; log
            // then checks the level again.
            if (isLoggable(severity)) {
                getInstance().log(convert(severity), PREFIX + message, null);
            }
        }

        @Override
        public void log(int severity, String message, Object messageArg1) {
            if (isLoggable(severity)) {
                // The prefix is joined to the format text before building, so the arguments fill
                // placeholders in the message part.
                message = UaLog.buildMessage(PREFIX + message, messageArg1);
                getInstance().log(convert(severity), message, null);
            }
        }

        @Override
        public void log(int severity, String message, Object messageArg1, Object messageArg2) {
            if (isLoggable(severity)) {
                message = UaLog.buildMessage(PREFIX + message, messageArg1, messageArg2);
                getInstance().log(convert(severity), message, null);
            }
        }

        @Override
        public void log(int severity, String message, Object... messageArgs) {
            if (isLoggable(severity)) {
                message = UaLog.buildMessage(PREFIX + message, messageArgs);
                getInstance().log(convert(severity), message, null);
            }
        }

        @Override
        public void log(int severity, String message, Throwable t) {
            if (isLoggable(severity)) {
                // Built with no arguments; the throwable travels separately to the file appender.
                message = UaLog.buildMessage(PREFIX + message);
                getInstance().log(convert(severity), message, t);
            }
        }

        @Override
        public boolean isLoggable(int severity) {
            return MmfLogger.isLoggable(convert(severity));
        }

        /**
         * Maps android.util.Log priority numbers (2 to 6) plus 8 onto Level, with 2 (VERBOSE) logged
         * as DEBUG. Any other value gives null, and MmfLogger.isLoggable then throws NullPointerException.
         */
        private Level convert(int severity) {
            Level level = null;
            switch (severity) {
                case 2:
                    level = Level.DEBUG;
                    break;
                case 4:
                    level = Level.INFO;
                    break;
                case 5:
                    level = Level.WARNING;
                    break;
                case 6:
                    level = Level.ERROR;
                    break;
                case 8:
                    level = Level.ERROR;
                    break;
                case 3:
                    level = Level.DEBUG;
                    break;
            }
            return level;
        }
    }

    /**
     * Same filtering, formatting and conversion as UasdkLogAdapter, under its own prefix.
     */
    public static class UasdkDevicesLogAdapter implements DeviceLog.Logger {
        private static final String PREFIX = "uasdk-devices: ";

        /**
         * Level requests from the library are ignored; the threshold read from resources decides
         * what is kept.
         */
        @Override
        public void setLogLevel(int level) {
            // do nothing
        }

        @Override
        public void log(int severity, String message) {
            if (isLoggable(severity)) {
                getInstance().log(convert(severity), PREFIX + message, null);
            }
        }

        @Override
        public void log(int severity, String message, Object messageArg1) {
            if (isLoggable(severity)) {
                message = UaLog.buildMessage(PREFIX + message, messageArg1);
                getInstance().log(convert(severity), message, null);
            }
        }

        @Override
        public void log(int severity, String message, Object messageArg1, Object messageArg2) {
            if (isLoggable(severity)) {
                message = UaLog.buildMessage(PREFIX + message, messageArg1, messageArg2);
                getInstance().log(convert(severity), message, null);
            }
        }

        @Override
        public void log(int severity, String message, Object... messageArgs) {
            if (isLoggable(severity)) {
                message = UaLog.buildMessage(PREFIX + message, messageArgs);
                getInstance().log(convert(severity), message, null);
            }
        }

        @Override
        public void log(int severity, String message, Throwable t) {
            if (isLoggable(severity)) {
                message = UaLog.buildMessage(PREFIX + message);
                getInstance().log(convert(severity), message, t);
            }
        }

        public boolean isLoggable(int severity) {
            return MmfLogger.isLoggable(convert(severity));
        }

        /**
         * Same mapping as UasdkLogAdapter.convert, so values other than 2 to 6 and 8 give null.
         */
        private Level convert(int severity) {
            Level level = null;
            switch (severity) {
                case 2:
                    level = Level.DEBUG;
                    break;
                case 4:
                    level = Level.INFO;
                    break;
                case 5:
                    level = Level.WARNING;
                    break;
                case 6:
                    level = Level.ERROR;
                    break;
                case 8:
                    level = Level.ERROR;
                    break;
                case 3:
                    level = Level.DEBUG;
                    break;
            }
            return level;
        }
    }

    public static class RelinkerLogAdapter implements ReLinker.Logger {
        private static final String PREFIX = "relinker: ";

        @Override
        public void log(String message) {
            // Every message from this library is DEBUG, so it reaches the file only when the
            // configured level is DEBUG.
            getInstance().log(Level.DEBUG, PREFIX + message, null);
        }
    }

    public static class SsoSdkLogAdapter extends LogcatPrinter {
        private static final String PREFIX = "ssosdk: ";

        public SsoSdkLogAdapter() {
            // enabled is inherited from LogcatPrinter; setting it true here makes every method
            // below forward to MmfLogger.
            this.enabled = true;
        }

        @Override
        public void printException(Throwable throwable) {
            if (enabled) {
                // Delegates with a null header, which string concatenation turns into the text
                // "ssosdk: null".
                printException(throwable, null);
            }
        }

        @Override
        public void printException(Throwable throwable, Object header, Object... footers) {
            if (enabled) {
                // The header becomes part of the format string and the footers fill its
                // specifiers; Locale.US keeps numbers formatted the same on every device.
                getInstance().log(Level.ERROR, String.format(Locale.US, PREFIX + header, footers), throwable);
            }
        }

        @Override
        public int println(int priority, String msg) {
            if (enabled) {
                getInstance().log(convert(priority), PREFIX + msg, null);
            }

            // Always returns 0, whether or not the message was logged.
            return 0;
        }

        private Level convert(int priority) {
            Level level = null;
            switch (priority) {
                case Log.INFO:
                    level = Level.INFO;
                    break;
                case Log.WARN:
                    level = Level.WARNING;
                    break;
                case Log.ERROR:
                    level = Level.ERROR;
                    break;
                case Log.DEBUG:
                    level = Level.DEBUG;
                    break;
                // ASSERT and VERBOSE both map to DEBUG, so assertion messages from this library
                // are dropped unless the configured level is DEBUG.
                case Log.ASSERT:
                case Log.VERBOSE:
                    level = Level.DEBUG;
                    break;
            }
            return level;
        }
    }

}
