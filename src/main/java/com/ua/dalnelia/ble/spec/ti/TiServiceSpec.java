/*
 * Describes the OAD service by type name and assigned number, derives its UUID the same way the
 * characteristic enum does, and finds the service for a given UUID.
 */
package com.ua.dalnelia.ble.spec.ti;

import android.support.annotation.Nullable;

import java.util.UUID;

public enum TiServiceSpec {
    OAD("com.texasinstruments.cc254x.oad", 0xFFC0);

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;

    TiServiceSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        // For example, 0xFFC0 becomes F000FFC0-0451-4000-B000-000000000000.
        this.uuid = TiSpecUtil.getFeatureUuid(assignedNumber);
    }

    @Nullable
    public static TiServiceSpec fromUuid(UUID uuid) {
        for (TiServiceSpec featureSpec : values()) {
            if (featureSpec.uuid.equals(uuid)) {
                return featureSpec;
            }
        }
        // An unknown or null UUID returns null.
        return null;
    }

}
