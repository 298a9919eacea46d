/*
 * Used for one-off reads, while changes pushed by the device go to BatteryNotificationCallback.
 */
package com.ua.dalnelia.core.features.battery;

/**
 * Receives the battery level read on request.
 */
public interface BatteryDeviceReadingCallback {

    void onBatteryLevelRead(BatteryMeasurement batteryMeasurement);
}
