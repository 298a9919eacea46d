/*
 * Maps each Atlas characteristic to a type name, a 16-bit assigned number and a UUID derived from
 * that number, and looks constants up by UUID. The numbers sit beside the service numbers in
 * AtlasServiceSpec (0x2000, 0x2100, 0x2200, 0x2300).
 */
package com.ua.qualevel.spec;

import android.support.annotation.Nullable;

import com.ua.qualevel.core.util.AtlasBleSpecUtil;

import java.util.UUID;

public enum AtlasCharacteristicSpec {
    // Device Info
    ATLAS_DATETIME("org.bluetooth.characteristic.atlas.datetime", 0x2001),
    ATLAS_SETUP("org.bluetooth.characteristic.atlas.setup", 0x2002),
    ATLAS_STANDBY("org.bluetooth.characteristic.atlas.standby", 0x2003),
    ATLAS_LIFETIME_STATS("org.bluetooth.characteristic.atlas.life_time_stats", 0x2004),
    ATLAS_FILE_NOTIFY("org.bluetooth.characteristic.atlas.filenotify", 0x2005),

    // Activity
    ATLAS_ACTIVITY_DATA("org.bluetooth.characteristic.atlas.activitydata", 0x2101),
    ATLAS_ACTIVITY_SUMMARY("org.bluetooth.characteristic.atlas.activitysummary", 0x2102),
    ATLAS_ACTIVITY_FILE("org.bluetooth.characteristic.atlas.activityfile", 0x2103),

    // Workout
    ATLAS_WORKOUT_STATE("org.bluetooth.characteristic.atlas.workoutstate", 0x2201),
    ATLAS_WORKOUT_FILE("org.bluetooth.characteristic.atlas.workoutfile", 0x2202),

    // Fota
    ATLAS_FOTA_TEST_MODE("org.bluetooth.characteristic.atlas.fota.testmode", 0x2003),
    ATLAS_FOTA_TEST_DATA("org.bluetooth.characteristic.atlas.fota.testdata", 0x2002),

    // Jump Test
    ATLAS_JUMP_TEST_NOTIFY("org.bluetooth.characteristic.atlas.jumptest.notify", 0x2302),
    ;

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;

    AtlasCharacteristicSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        // The UUID is computed once, at construction, from the assigned number alone; the type
        // string plays no part in it.
        this.uuid = AtlasBleSpecUtil.generateUuid(assignedNumber);
    }

    /**
     * Scans values() in declaration order and returns the first constant whose UUID equals the
     * argument, or null when none match; a null argument also gives null. Where two constants
     * share an assigned number, the earlier one, ATLAS_SETUP or ATLAS_STANDBY, is the one
     * returned.
     */
    @Nullable
    public static AtlasCharacteristicSpec fromUuid(UUID uuid) {
        for (AtlasCharacteristicSpec c : values()) {
            if (c.uuid.equals(uuid)) {
                return c;
            }
        }
        return null;
    }

}
