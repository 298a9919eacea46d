/*
 * Reads the parts of an OAD image header that an update needs. It cuts the identify packet out of
 * the header, works out the image length in bytes, and tells which of the two images a version
 * denotes. TiFota uses getImageLength to count blocks and isImageB to read the device's answer to
 * an identify write.
 */
package com.ua.dalnelia.ble.feature.fota.ti;

/**
 * Helpers for TI OAD image files. The 16 byte image header is: crc0 (2), crc1 (2), version (2),
 * length in 4 byte words (2), user id (4), reserved (4), all little-endian.
 */
public class TiFotaFileUtil {

    public static final int HEADER_SIZE = 16;
    /**
     * Offset of the version field; the identify packet starts here.
     */
    public static final int VERSION_OFFSET = 4;
    public static final int LENGTH_OFFSET = 6;
    /**
     * Bytes per 'length' unit of the header.
     */
    public static final int WORD_SIZE = 4;

    /**
     * The image identify packet written to the device: version, length, user id and reserved
     * bytes of the header (12 bytes).
     *
     * @param header first 16 bytes of the image
     * @return the identify packet, or an empty array for a short header
     */
    public static byte[] getImageIdentifyPackets(byte[] header) {
        if (header == null || header.length < HEADER_SIZE) {
            // A null or short header gives an empty packet rather than an exception, so callers
            // must check its length.
            return new byte[0];
        }
        // 16 - 4 = 12 bytes, copied from header offsets 4 to 15.
        byte[] identify = new byte[HEADER_SIZE - VERSION_OFFSET];
        System.arraycopy(header, VERSION_OFFSET, identify, 0, identify.length);
        return identify;
    }

    /**
     * @param firmware image bytes
     * @return image length in bytes from the header, or the array length when the header gives
     * none or more than the array holds
     */
    public static int getImageLength(byte[] firmware) {
        if (firmware == null) {
            return 0;
        }
        if (firmware.length < HEADER_SIZE) {
            return firmware.length;
        }
        // A little-endian count of 4 byte words; bytes 0x10 0x00 give 16 words, which is 64 bytes.
        int words = (firmware[LENGTH_OFFSET] & 0xFF) | ((firmware[LENGTH_OFFSET + 1] & 0xFF) << 8);
        int length = words * WORD_SIZE;
        // A zero length, or one larger than the array, falls back to the whole array, so the
        // upload never reads past its end.
        return (length <= 0 || length > firmware.length) ? firmware.length : length;
    }

    /**
     * @param version version field of a header
     * @return true for an image B, false for image A (the lowest bit of the version)
     */
    public static boolean isImageB(int version) {
        return (version & 0x01) == 1;
    }
}
