/*
 * Maps the two OAD characteristics to UUIDs built from their 16-bit assigned numbers, and finds a
 * characteristic again from its UUID.
 */
package com.ua.dalnelia.ble.spec.ti;

import android.support.annotation.Nullable;

import java.util.UUID;

public enum TiCharacteristicSpec {
    OAD_IDENTIFY("com.texasinstruments.cc254x.oad.identify", 0xFFC1),
    OAD_BLOCK("com.texasinstruments.cc254x.oad.block", 0xFFC2),;

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;

    TiCharacteristicSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        // For example, 0xFFC1 becomes F000FFC1-0451-4000-B000-000000000000, with the assigned
        // number filling the xxxx slot of the base UUID.
        this.uuid = TiSpecUtil.getFeatureUuid(assignedNumber);
    }

    @Nullable
    public static TiCharacteristicSpec fromUuid(UUID uuid) {
        for (TiCharacteristicSpec featureSpec : values()) {
            if (featureSpec.uuid.equals(uuid)) {
                return featureSpec;
            }
        }
        // A null UUID, or one matching neither constant, gives null, so callers must check the
        // result.
        return null;
    }
}
