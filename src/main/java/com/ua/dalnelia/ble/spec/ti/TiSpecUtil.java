package com.ua.dalnelia.ble.spec.ti;

import android.util.Log;

import java.util.UUID;

public class TiSpecUtil {

    public static final String TAG = TiSpecUtil.class.getSimpleName();
    

    /**
     * Builds a UUID from the base by OR-ing in the number, e.g. 0xFFC1 gives
     * F000FFC1-0451-4000-B000-000000000000. Only the low 16 bits fit the slot; larger values spill
     * into the base bits.
     */
    public static UUID getFeatureUuid(int assignedNumber) {
        UUID uuid = null;
        // Base UUID F000xxxx-0451-4000-B000-000000000000, assigned number goes into xxxx
        long MASK_UUID_LSBS = 0xB000000000000000L;
        long MASK_UUID_MSBS = 0xF000000004514000L;

        // Shifts assigned number into bits 32-47 of the long.
        long maskedAssignedNumber = (long) assignedNumber << 32;

        // Incorporates the assigned number with the masked UUID MSBs.
        long uuidMsbs = MASK_UUID_MSBS | maskedAssignedNumber;

        // If construction fails, the error is logged and null is returned.
        try {
            uuid = new UUID(uuidMsbs, MASK_UUID_LSBS);
        } catch (Exception ex) {
            Log.e(TAG, "", ex);
        }
        return uuid;
    }
}
