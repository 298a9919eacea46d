/*
 * Maps the services the libraries handle between their SIG names, assigned numbers and UUIDs. The
 * UUID is built from the assigned number in the constructor, and fromUuid searches for it.
 */
package com.ua.dalnelia.ble.spec;

import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * Bluetooth SIG services the device libraries know.
 */
public enum ServiceSpec {
    /**
     * These are 16 bit service numbers, in a different range from the 0x2Axx characteristic
     * numbers in CharacteristicSpec.
     */
    GENERIC_ACCESS("org.bluetooth.service.generic_access", 0x1800),
    GENERIC_ATTRIBUTE("org.bluetooth.service.generic_attribute", 0x1801),
    DEVICE_INFORMATION("org.bluetooth.service.device_information", 0x180A),
    HEART_RATE("org.bluetooth.service.heart_rate", 0x180D),
    BATTERY_SERVICE("org.bluetooth.service.battery_service", 0x180F),
    RUNNING_SPEED_AND_CADENCE("org.bluetooth.service.running_speed_and_cadence", 0x1814),
    WEIGHT_SCALE("org.bluetooth.service.weight_scale", 0x181D);

    /** Type of Service that can be understood by Android BLE framework (UUID) **/
    public final UUID uuid;
    /** Type of Service that can be understood by humans **/
    public final String type;
    /** ID of the Service that is understood by the BLE specification **/
    public final int assignedNumber;

    ServiceSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        this.uuid = BleSpecUtil.getFeatureUuid(assignedNumber);
    }

    /**
     * @param uuid service UUID
     * @return the known service, or null
     */
    @Nullable
    public static ServiceSpec fromUuid(UUID uuid) {
        // A linear search over all constants. A null or unlisted UUID, such as a vendor service,
        // returns null.
        for (ServiceSpec service : values()) {
            if (service.uuid.equals(uuid)) {
                return service;
            }
        }
        return null;
    }
}
