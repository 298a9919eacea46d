/*
 * Opens files inside a named folder under the app's private files directory. Both methods build
 * the path from context.getFilesDir(), dirPath and fileName, so a read and a write with the same
 * names reach the same file.
 */
package com.ua.zenvenix.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Files the SDK keeps in a folder of the app's private files directory.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * @throws FileNotFoundException when the file does not exist.
     */
    public static FileInputStream openFileInput(Context context, String dirPath, String fileName) throws FileNotFoundException {
        return new FileInputStream(new File(new File(context.getFilesDir(), dirPath), fileName));
    }

    /**
     * Opens the file for writing from its start, making its folder when needed.
     */
    public static FileOutputStream openFileOutput(Context context, String dirPath, String fileName) throws FileNotFoundException {
        File dir = new File(context.getFilesDir(), dirPath);
        // exists() is checked first because mkdirs() returns false for a folder that already
        // exists. A folder that still cannot be made is reported as FileNotFoundException, the
        // same exception the method already declares.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new FileNotFoundException("Unable to create " + dir);
        }
        return new FileOutputStream(new File(dir, fileName), false);
    }
}
