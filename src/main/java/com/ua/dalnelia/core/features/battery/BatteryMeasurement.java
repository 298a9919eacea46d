/*
 * An immutable value object whose two fields are set only in the constructor.
 */
package com.ua.dalnelia.core.features.battery;

/**
 * A battery level reading in percent, with the time it was taken.
 */
public class BatteryMeasurement {

    /**
     * The 0 - 100 range is not enforced here, and any int passed in is returned unchanged.
     */
    private final int batteryLevel;
    private final long timeStamp;

    public BatteryMeasurement(int batteryLevel, long timeStamp) {
        this.batteryLevel = batteryLevel;
        this.timeStamp = timeStamp;
    }

    /**
     * @return battery level in percent (0 - 100)
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * @return time of the reading in milliseconds since the epoch
     */
    public long getTimeStamp() {
        return timeStamp;
    }
}
