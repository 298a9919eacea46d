package com.ua.belrefen.spec;

import com.ua.qualevel.core.util.AtlasBleSpecUtil;

import java.util.UUID;

/**
 * UUID Values for characteristics on the Atlas V2 Platform
 * <p/>
 * Note: All UUIDs must conform to the format specified by {@link AtlasBleSpecUtil}
 */

public enum AtlasV2CharacteristicSpec {
    //DeviceService Characteristics
    ATLAS_V2_DATETIME("org.bluetooth.characteristic.belrefen.datetime", 0x4001),
    /**
     * Each assigned number also fixes the UUID through AtlasBleSpecUtil, so numbers must stay
     * unique or a UUID lookup returns only the first match.
     */
    ATLAS_V2_SETUP("org.bluetooth.characteristic.belrefen.setup", 0x4002),
    ATLAS_V2_STANDBY("org.bluetooth.characteristic.belrefen.standby", 0x4003),
    ATLAS_V2_LIFETIME_STATS("org.bluetooth.characteristic.belrefen.life_time_stats", 0x4004),
    ATLAS_V2_FILE_NOTIFICATION("org.bluetooth.characteristic.belrefen.file_notification", 0x4005),
    ATLAS_V2_FILE_DOWNLOAD("org.bluetooth.characteristic.belrefen.file_download", 0x4006),
    

    //Activity Characteristics
    ATLAS_V2_ACTIVITY_DATA("org.bluetooth.characteristic.belrefen.activity_data", 0x4101),
    ATLAS_V2_ACTIVITY_SUMMARY("org.bluetooth.characteristic.belrefen.activity_summary", 0x4102),
    ATLAS_V2_ACTIVITY_FILE("org.bluetooth.characteristic.belrefen.activity_file", 0x4103),

    //Workout Characteristics
    ATLAS_V2_WORKOUT_STATE("org.bluetooth.characteristic.belrefen.workout_state", 0x4201),
    ATLAS_V2_WORKOUT_DATA("org.bluetooth.characteristic.belrefen.workout_data", 0x4202),
    ATLAS_V2_WORKOUT_FILE("org.bluetooth.characteristic.belrefen.workout_file", 0x4203),
    
    //Jump Characteristics
    ATLAS_V2_JUMP_STATE("org.bluetooth.characteristic.belrefen.jump_state", 0x4301),
    ATLAS_V2_JUMP_DATA("org.bluetooth.characteristic.belrefen.jump_data", 0x4302);
    

    public final String type;
    public final int assignedNumber;
    public final UUID uuid;

    AtlasV2CharacteristicSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        // Derived once when the enum is built; changing assignedNumber changes the UUID the device
        // is matched on.
        this.uuid = AtlasBleSpecUtil.generateUuid(assignedNumber);
    }

    /**
     * Convenience method to find a {@link AtlasV2CharacteristicSpec} object from its UUID.
     *
     * @param uuid UUID of characteristic to retrieve.
     * @return the {@link AtlasV2CharacteristicSpec} that corresponds with the provided {@code uuid} or
     * {@code null} if the characteristic does not exist.
     */
    @SuppressWarnings("unused")
    public static AtlasV2CharacteristicSpec getCharacteristicFromUuid(final UUID uuid) {
        // Linear scan over all values; a null uuid or no match returns null.
        for (AtlasV2CharacteristicSpec characteristicSpec : AtlasV2CharacteristicSpec.values()) {
            if (characteristicSpec.uuid.equals(uuid)) {
                return characteristicSpec;
            }
        }
        return null;
    }
}
