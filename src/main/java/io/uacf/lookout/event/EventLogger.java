/*
 * Keeps one open event file in static state shared by the whole process. open, write, close and
 * getFile all lock the class, so they never interleave. A caller opens a file, writes lines to it,
 * then closes it. Lines are buffered, so they reach the disk only as the buffer fills or at close.
 */
package io.uacf.lookout.event;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes event lines to one file at a time, named name_yyyyMMdd_HHmmss.extension in the given
 * directory. Each line is prefixed with the time it was written (millis since epoch). Writing while
 * no file is open does nothing.
 */
public final class EventLogger {

    private static final String TAG = "EventLogger";

    private static BufferedWriter writer;
    private static File file;

    private EventLogger() {
    }

    /**
     * Closes any file already open, then opens a new one.
     */
    public static synchronized File open(File directory, String name, String extension) {
        // Closing first means a failed open leaves no file open, and getFile then returns null.
        close();
        if (directory == null) {
            return null;
        }
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e(TAG, "Cannot create " + directory);
            return null;
        }
        // The name stamp is only accurate to the second. Two opens with the same name in one
        // second get the same file name, and append mode then adds to that file.
        final String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        file = new File(directory, name + "_" + stamp + "." + extension);
        try {
            writer = new BufferedWriter(new FileWriter(file, true));
        } catch (IOException e) {
            Log.e(TAG, "Cannot open " + file, e);
            writer = null;
            file = null;
        }
        return file;
    }

    public static synchronized void write(String line) {
        if (writer == null) {
            return;
        }
        try {
            // Example: writing "tap" at millis 123 gives the line "123,tap".
            writer.write(System.currentTimeMillis() + "," + line);
            writer.newLine();
        } catch (IOException e) {
            // A failed write is logged and dropped; the writer stays open for later lines.
            Log.e(TAG, "Cannot write to " + file, e);
        }
    }

    public static synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e(TAG, "Cannot close " + file, e);
            }
        }
        writer = null;
        file = null;
    }

    public static synchronized File getFile() {
        return file;
    }
}
