/*
 * Each append builds one entry and writes it twice: to logcat by severity and to a rotating file.
 * Rotation is checked before every write. All writes run under the instance lock, so entries from
 * several threads do not interleave and the shared date formatter is never used by two threads at
 * once.
 */
package com.velvadex.android.common.log;

import android.content.Context;
import android.util.Log;

import com.velvadex.android.common.MmfLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to logcat and to a file under the app cache directory (cacheDir + logDir +
 * "/" + logName). When the file grows past maxFileSize it is moved to logName + ".1" (replacing
 * the previous one) and a new file is started, so at most two files are kept.
 */
public class LogFileAppender {
    private static final String OLD_SUFFIX = ".1";

    private final File logDir;
    private final File logFile;
    private final File oldLogFile;
    private final long maxFileSize;
    /**
     * SimpleDateFormat keeps internal state between calls; it is used only inside the synchronized
     * append.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public LogFileAppender(Context context, String logDir, String logName, long maxFileSize) {
        // The directory name is joined to the cache path as is, without a separator, so logDir
        // must begin with one, as in "/logs".
        this.logDir = new File(context.getCacheDir().getAbsolutePath() + logDir);
        this.logFile = new File(this.logDir, logName);
        this.oldLogFile = new File(this.logDir, logName + OLD_SUFFIX);
        this.maxFileSize = maxFileSize;
    }

    /**
     * Appends one entry; a throwable's stack trace follows the message. reportError passes
     * report=true for errors that are worth a crash report; such lines are marked in the file.
     * Failures to write are only printed to logcat.
     */
    public synchronized void append(long timeMillis, String severity, String message, Throwable t, boolean report) {
        String text = message + (t != null ? "\n" + MmfLogger.getStackTrace(t) : "");
        logcat(severity, text);

        PrintWriter writer = null;
        try {
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            // Size is checked before writing, so a file can pass maxFileSize by one entry. With a
            // limit of 1000 bytes, a 1000-byte file is kept and a 1001-byte one is rotated.
            if (logFile.length() > maxFileSize) {
                oldLogFile.delete();
                // The old ".1" file is removed first, so only one earlier file ever remains.
                logFile.renameTo(oldLogFile);
            }
            // true opens the file in append mode; the writer is opened and closed for each entry,
            // so the file holds every finished entry after each call.
            writer = new PrintWriter(new FileWriter(logFile, true));
            writer.append(dateFormat.format(new Date(timeMillis)))
                    .append(' ').append(severity)
                    .append(report ? " [report] " : " ")
                    .append(text)
                    .append('\n');
        } catch (IOException e) {
            Log.e(MmfLogger.TAG, "failed to write log file", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    private void logcat(String severity, String text) {
        // Any other severity string, null included, goes to logcat at debug level.
        if ("ERROR".equals(severity)) {
            Log.e(MmfLogger.TAG, text);
        } else if ("WARNING".equals(severity)) {
            Log.w(MmfLogger.TAG, text);
        } else if ("INFO".equals(severity)) {
            Log.i(MmfLogger.TAG, text);
        } else {
            Log.d(MmfLogger.TAG, text);
        }
    }
}
