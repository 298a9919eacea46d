package com.ua.qualevel.core.util;

import java.util.UUID;

public class AtlasBleSpecUtil {

    /**
     * Builds a 128-bit UUID whose most significant long embeds assignedNumber in its upper 32 bits
     * over a fixed base, with a fixed least significant long.
     */
    public static UUID generateUuid(int assignedNumber) {
        long BASE_UUID_LEAST_SIG_BITS = -4828694428840584602L;

        // the assigned number is placed in the upper 32 bits of the most significant long
        long BASE_UUID_MOST_SIG_BITS = 0x21a5000000000000L | ((long) assignedNumber << 32 | 0x4c8611e2L);

        return new UUID(BASE_UUID_MOST_SIG_BITS, BASE_UUID_LEAST_SIG_BITS);
    }
}
