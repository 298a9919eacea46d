/*
 * Enum of MACP control codes, each carrying its wire value. The value is stored as a byte, so it
 * can go into a frame without a cast or masking.
 */
package com.ua.belrefen.fota.spec;

/**
 * Control codes written to the FOTA MACP characteristic; the code is the first byte of the frame.
 */
public enum AtlasV2FotaMacpControlCode {
    /**
     * Turns FOTA mode on.
     */
    FOTA_ON((byte) 0x01),
    /**
     * Turns FOTA mode off.
     */
    FOTA_OFF((byte) 0x02),
    /**
     * Discards what has been uploaded so far.
     */
    RESET_UPLOAD((byte) 0x03),
    /**
     * Asks for the patch information of a container.
     */
    PATCH_INFO((byte) 0x04);

    public final byte code;

    AtlasV2FotaMacpControlCode(byte code) {
        this.code = code;
    }
}
