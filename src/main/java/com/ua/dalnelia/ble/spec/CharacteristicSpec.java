/*
 * Each constant pairs a Bluetooth SIG type name with its 16 bit assigned number, and the
 * constructor derives the full UUID from that number once, at class load. fromUuid reverses the
 * mapping by scanning all constants, so a characteristic that the enum lacks yields null.
 */
package com.ua.dalnelia.ble.spec;

import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * Bluetooth SIG characteristics the device libraries know.
 */
public enum CharacteristicSpec {
    /**
     * Declaration order is the search order of fromUuid, so if two constants had equal UUIDs the
     * earlier one would win.
     */
    DEVICE_NAME("org.bluetooth.characteristic.gap.device_name", 0x2A00),
    BATTERY_LEVEL("org.bluetooth.characteristic.battery_level", 0x2A19),
    SYSTEM_ID("org.bluetooth.characteristic.system_id", 0x2A23),
    MODEL_NUMBER_STRING("org.bluetooth.characteristic.model_number_string", 0x2A24),
    SERIAL_NUMBER_STRING("org.bluetooth.characteristic.serial_number_string", 0x2A25),
    FIRMWARE_REVISION_STRING("org.bluetooth.characteristic.firmware_revision_string", 0x2A26),
    HARDWARE_REVISION_STRING("org.bluetooth.characteristic.hardware_revision_string", 0x2A27),
    SOFTWARE_REVISION_STRING("org.bluetooth.characteristic.software_revision_string", 0x2A28),
    MANUFACTURER_NAME_STRING("org.bluetooth.characteristic.manufacturer_name_string", 0x2A29),
    IEEE_11073_20601_REGULATORY_CERTIFICATION_DATA_LIST(
            "org.bluetooth.characteristic.ieee_11073-20601_regulatory_certification_data_list", 0x2A2A),
    HEART_RATE_MEASUREMENT("org.bluetooth.characteristic.heart_rate_measurement", 0x2A37),
    BODY_SENSOR_LOCATION("org.bluetooth.characteristic.body_sensor_location", 0x2A38),
    HEART_RATE_CONTROL_POINT("org.bluetooth.characteristic.heart_rate_control_point", 0x2A39),
    PNP_ID("org.bluetooth.characteristic.pnp_id", 0x2A50),
    RSC_MEASUREMENT("org.bluetooth.characteristic.rsc_measurement", 0x2A53),
    RSC_FEATURE("org.bluetooth.characteristic.rsc_feature", 0x2A54),
    SC_CONTROL_POINT("org.bluetooth.characteristic.sc_control_point", 0x2A55),
    SENSOR_LOCATION("org.bluetooth.characteristic.sensor_location", 0x2A5D),
    WEIGHT_MEASUREMENT("org.bluetooth.characteristic.weight_measurement", 0x2A9D),
    WEIGHT_SCALE_FEATURE("org.bluetooth.characteristic.weight_scale_feature", 0x2A9E);

    /** Type of Characteristic that can be understood by Android BLE framework (UUID) **/
    public final UUID uuid;
    /** Type of Characteristic that can be understood by humans **/
    public final String type;
    /** ID of the Characteristic that is understood by the BLE specification **/
    public final int assignedNumber;

    CharacteristicSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        // The UUID is computed from assignedNumber alone, and the type string plays no part in
        // lookups.
        this.uuid = BleSpecUtil.getFeatureUuid(assignedNumber);
    }

    /**
     * @param uuid characteristic UUID
     * @return the known characteristic, or null
     */
    @Nullable
    public static CharacteristicSpec fromUuid(UUID uuid) {
        // values() returns a fresh array on each call, so every lookup copies the constants and
        // then compares them one by one. A null uuid matches nothing because UUID.equals(null) is
        // false.
        for (CharacteristicSpec characteristic : values()) {
            if (characteristic.uuid.equals(uuid)) {
                return characteristic;
            }
        }
        // Callers must handle null for any UUID outside this list, such as a vendor
        // characteristic.
        return null;
    }
}
