/*
 * Replaces bits 32 to 47 of a base UUID with a given number and leaves all other bits unchanged.
 */
package com.ua.dalnelia.ble.spec;

import java.util.UUID;

/**
 * Builds UUIDs for vendor services whose characteristics differ only in an assigned number.
 */
public class UuidUtility {

    /**
     * Equals 0x0000FFFF00000000, with ones exactly over the group that holds the assigned number.
     */
    private static final long ASSIGNED_NUMBER_MASK = 0xFFFFL << 32;

    /**
     * Places a 16 bit assigned number into the second group of a base UUID (bits 32 to 47 of the
     * most significant bits), e.g. base c4b60000-3273-11e6-... with 0x0001 gives
     * c4b60001-3273-11e6-...
     *
     * @param mostSigBits most significant bits of the base UUID
     * @param assignedNumber 16 bit assigned number
     * @param leastSigBits least significant bits of the base UUID
     * @return UUID with the assigned number in place
     */
    public static UUID createUuidFromBits(long mostSigBits, int assignedNumber, long leastSigBits) {
        // Clearing those bits first means any base value can be reused. Masking the number to 16
        // bits turns 0x12345 into 0x2345 and -1 into 0xFFFF.
        long msb = (mostSigBits & ~ASSIGNED_NUMBER_MASK) | (((long) assignedNumber & 0xFFFFL) << 32);
        return new UUID(msb, leastSigBits);
    }
}
