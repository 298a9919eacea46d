/*
 * Hashes a string with MD5 and writes the digest out in hex. A null input gives null, and so does
 * a platform without MD5.
 */
package com.velvadex.android.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * @return the MD5 of the string's UTF-8 bytes as 32 lower case hex digits, or null for a null
     * input.
     */
    public static String md5(String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte into the range 0 to 255 before
                // formatting, so -128 prints as 80. %02x keeps any leading zero, so the 16 digest
                // bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            MmfLogger.error("HashUtils MD5 not available", e);
            return null;
        }
    }
}
