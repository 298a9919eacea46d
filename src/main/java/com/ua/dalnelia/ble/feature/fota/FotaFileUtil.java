/*
 * Reads firmware image bytes from a file path, either a leading header or the whole file, and cuts
 * a header out of an in-memory image. Results are logged as debug data.
 */
package com.ua.dalnelia.ble.feature.fota;

import com.ua.dalnelia.DeviceLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FotaFileUtil {

    private static final String TAG = FotaFileUtil.class.getSimpleName();

    /**
     * A missing file is caught and gives an empty array. Other I/O errors propagate after the
     * stream is closed.
     */
    public static byte[] getHeaderBytes(String zipFileLocation, int amountOfBytes) throws IOException {
        FileInputStream fileInputStream = null;
        byte[] byteArray = new byte[0];
        try {
            fileInputStream = new FileInputStream(zipFileLocation);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);

            byteArray = new byte[amountOfBytes];
            // A single read whose count is ignored. If the file is shorter than amountOfBytes, the
            // unread tail of the array stays zero.
            bufferedInputStream.read(byteArray);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }

        DeviceLog.debugData("getHeaderBytes %s", byteArray);
        return byteArray;
    }

    /**
     * Returns the whole file, sized to the file's length.
     */
    public static byte[] getFirmware(String zipFileLocation) throws IOException {
        FileInputStream fileInputStream = null;
        byte[] byteArray = new byte[0];
        try {
            fileInputStream = new FileInputStream(zipFileLocation);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);

            // The array is sized from File.length(), which gives 0 for a path that cannot be read.
            byteArray = new byte[(int) new File(zipFileLocation).length()];
            bufferedInputStream.read(byteArray);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }

        DeviceLog.debugData("getFirmware %s", byteArray);
        return byteArray;
    }


    /**
     * Returns an empty array when the image is shorter than amountOfBytes. Otherwise it returns a
     * copy of the first amountOfBytes bytes. With amountOfBytes 0 it returns an empty array as
     * well.
     */
    public static byte[] getHeaderBytes(byte[] firmware, int amountOfBytes) {
        byte[] headerBytes = new byte[0];

        if (firmware.length < amountOfBytes) {
            return headerBytes;
        }

        headerBytes = new byte[amountOfBytes];
        for (int i=0; i < amountOfBytes; i++) {
            headerBytes[i] = firmware[i];
        }


        DeviceLog.debugData("getHeaderBytes %s", headerBytes);

        return headerBytes;
    }
}
