package com.ua.dalnelia.ble.spec;

import java.util.UUID;

public class BleSpecUtil {

    public static final long LEAST_SIG_BITS = 0x800000805f9b34fbL;

    /**
     * Utility functions for the UUIDs for the Bluetooth Specifications (SIG).  Standardized UUIDs
     * for services and features are derivations of a default UUID with all zeros being replaced
     * with an assigned number in the first group of the UUID.  This default UUID is fixed, and is
     * 00000000-0000-1000-8000-00805F9B34FB.
     * @param assignedNumber The assigned number belonging to the UUID being constructed.
     * @return UUID containing the assigned number
     */
    public static UUID getFeatureUuid(int assignedNumber){
        // The assigned number fills the top 32 bits and 0x1000 the version group; for example
        // 0x180D gives msb 0x0000180D00001000. A negative int sign-extends before the shift, but
        // shifting 32 places pushes the extra bits out.
        long msb = (long)0x1000 | (long)assignedNumber << 32;
        return new UUID(msb, LEAST_SIG_BITS);
    }

}
