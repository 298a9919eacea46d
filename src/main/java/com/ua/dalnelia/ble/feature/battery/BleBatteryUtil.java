/*
 * Recognises the battery level characteristic by UUID and turns its raw value into a
 * BatteryMeasurement stamped with the current wall-clock time.
 */
package com.ua.dalnelia.ble.feature.battery;

import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.core.features.battery.BatteryMeasurement;

import java.util.UUID;

public class BleBatteryUtil {
    public static boolean isBatteryLevelCharSpec(UUID uuid) {
        CharacteristicSpec charSpec = CharacteristicSpec.fromUuid(uuid);
        return ((charSpec == CharacteristicSpec.BATTERY_LEVEL));
    }

    public static BatteryMeasurement getBatteryLevelFromData(byte[] data) {
        // Only the first byte is read, and extra bytes are ignored. A zero-length array is not
        // checked, so indexing it throws.
        return (data == null) ? null : new BatteryMeasurement(data[0], System.currentTimeMillis());
    }
}
