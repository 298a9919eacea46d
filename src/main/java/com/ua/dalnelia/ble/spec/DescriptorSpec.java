/*
 * Follows the same pattern as the service and characteristic enums: an assigned number goes in,
 * the UUID is derived from it once, and fromUuid searches back by UUID.
 */
package com.ua.dalnelia.ble.spec;

import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * Bluetooth SIG descriptors the device libraries use.
 */
public enum DescriptorSpec {
    /**
     * This is the only descriptor listed, so fromUuid returns either it or null.
     */
    CLIENT_CONFIG_CHAR("org.bluetooth.descriptor.gatt.client_characteristic_configuration", 0x2902);

    /** Type of Descriptor that can be understood by Android BLE framework (UUID) **/
    public final UUID uuid;
    /** Type of Descriptor that can be understood by humans **/
    public final String type;
    /** ID of the Descriptor that is understood by the BLE specification **/
    public final int assignedNumber;

    DescriptorSpec(String type, int assignedNumber) {
        this.type = type;
        this.assignedNumber = assignedNumber;
        this.uuid = BleSpecUtil.getFeatureUuid(assignedNumber);
    }

    @Nullable
    public static DescriptorSpec fromUuid(UUID uuid) {
        // A null or unknown uuid falls through to null.
        for (DescriptorSpec descriptor : values()) {
            if (descriptor.uuid.equals(uuid)) {
                return descriptor;
            }
        }
        return null;
    }
}
