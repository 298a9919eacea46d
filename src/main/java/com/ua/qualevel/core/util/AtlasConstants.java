/*
 * Holds shared numeric and string constants for unit conversion, value ranges, bit masks for
 * unpacking bytes, and the keys and context value of a data series address.
 */
package com.ua.qualevel.core.util;

public class AtlasConstants {

    public static final int METERS_IN_KM = 1000;
    public static final double METERS_IN_MILE = 1609.344;
    public static final int MILLIMETERS_IN_CENTIMETER = 10;
    /**
     * Byte count an incoming jump test payload must have to be accepted.
     */
    public static final int JUMP_TEST_INCOMING_BYTES_VALID_LENGTH = 5;
    public static final int MAX_DATA_PACKET_SIZE = 20;

    public static final int ATLAS_ERROR = -1;

    public static final int SELF_ASSESSMENT_MAXIMUM_VALUE = 10;
    public static final int SELF_ASSESSMENT_MINIMUM_VALUE = 1;

    public static final int JUMP_TEST_AIR_TIME_BIT_SHIFT = 2;
    /**
     * Two-bit mask used together with the shift of 2 just above it.
     */
    public static final int JUMP_TEST_AIR_TIME_MASK = 0x03;

    public static final int HALF_BYTE_SHIFT = 4;
    /**
     * Paired with HALF_BYTE_SHIFT, so (b & 0xF0) >> 4 gives the upper nibble and b & 0x0F gives
     * the lower one.
     */
    public static final int HIGH_NIBBLE_MASK = 0xF0;
    public static final int LOW_NIBBLE_MASK = 0x0F;

    public static final int BYTE_SHIFT = Byte.SIZE;
    public static final int BYTE_MASK = 0xFF;
    public static final int LOW_BYTE_MASK = 0xFF;
    /**
     * Evaluates to 0xFF << 8 = 0xFF00, the second byte of a value.
     */
    public static final int HIGH_BYTE_MASK = LOW_BYTE_MASK << BYTE_SHIFT;
    /**
     * Evaluates to (32767 << 1) | 1 = 65535 = 0xFFFF, the low 16 bits.
     */
    public static final int SHORT_MASK = Short.MAX_VALUE << 1 | 0x01;
    /**
     * A long, so masking keeps the low 32 bits as an unsigned value without sign extension.
     */
    public static final long INT_MASK = 0xFFFFFFFFL;

    public static final int LOW_BLOCK_INDEX = 0;
    public static final int HIGH_BLOCK_INDEX = 1;

    public static final String DATA_SERIES_ADDRESS_USER_ID_KEY = "mmf_user_id";
    public static final String DATA_SERIES_ADDRESS_CONTEXT_KEY = "context";
    public static final String DATA_SERIES_ADDRESS_DATA_PATH_ID_KEY = "data_path_id";
    public static final String DATA_SERIES_ADDRESS_CONTEXT_VALUE = "pre_jump_test";

    // Conversions
    public static final int MILLISECONDS_IN_A_SECOND = 1000;
    public static final int NANO_SECONDS_IN_A_MILLISECOND = 1000000;

}
