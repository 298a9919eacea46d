/*
 * Reads a whole InputStream into a String by copying it into memory in chunks of up to 4096 bytes
 * and decoding the result as UTF-8.
 */
package com.ua.zenvenix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class Streams {

    private Streams() {
    }

    /**
     * Reads the stream to its end as UTF-8 text; the caller closes it.
     */
    public static String readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding happens only after the end is reached, so a multi-byte character split across
        // two chunks still decodes correctly.
        return out.toString("UTF-8");
    }
}
