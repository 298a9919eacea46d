/*
 * Lists the four Atlas Bluetooth services, each with a type name, an assigned number and a UUID
 * built from that number, and finds a service by UUID.
 */
package com.ua.qualevel.spec;

import android.support.annotation.Nullable;

import com.ua.qualevel.core.util.AtlasBleSpecUtil;

import java.util.UUID;

public enum AtlasServiceSpec {

    ATLAS_DEVICE_INFO_SERVICE(
            "org.bluetooth.service.atlas.device_info",
            0x2000
    ),
    ATLAS_ACTIVITY_SERVICE(
            "org.bluetooth.service.atlas.activityservice",
            0x2100
    ),
    ATLAS_WORKOUT_SERVICE(
            "org.bluetooth.service.atlas.workoutservice",
            0x2200
    ),
    ATLAS_JUMP_TEST(
            "org.bluetooth.service.atlas.jumptest",
            0x2300
    )
    ;

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;
    /**
     * No constant passes any characteristics, so every array here is empty; the field is
     * package-private.
     */
    final AtlasCharacteristicSpec[] characteristics;

    AtlasServiceSpec(String type, int assignedNumber, AtlasCharacteristicSpec... characteristics) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        this.characteristics = characteristics;
        // Uses the same generator as the characteristics, fed only the assigned number.
        this.uuid = AtlasBleSpecUtil.generateUuid(assignedNumber);
    }

    /**
     * Returns the first service in declaration order whose UUID equals the argument, or null when
     * none match or the argument is null.
     */
    @Nullable
    public static AtlasServiceSpec fromUuid(UUID uuid) {
        for (AtlasServiceSpec s : values()) {
            if (s.uuid.equals(uuid)) {
                return s;
            }
        }
        return null;
    }
}
