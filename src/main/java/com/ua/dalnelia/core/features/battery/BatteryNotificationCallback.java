/*
 * Gets each pushed change as a new, immutable BatteryMeasurement.
 */
package com.ua.dalnelia.core.features.battery;

/**
 * Receives battery level changes the device notifies.
 */
public interface BatteryNotificationCallback {

    void onBatteryLevelChange(BatteryMeasurement batteryMeasurement);
}
