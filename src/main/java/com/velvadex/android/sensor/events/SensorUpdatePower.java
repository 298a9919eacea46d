/*
 * Carries four power values already formatted as strings, so subscribers can show them directly;
 * they are fixed once constructed.
 */
package com.velvadex.android.sensor.events;

/**
 * Power readings of a bike power sensor as display strings: instant, average, max and min.
 */
public class SensorUpdatePower {

    /**
     * Kept as text rather than numbers, so a subscriber that needs arithmetic must parse them
     * first.
     */
    private final String mPower;
    private final String mPowerAverage;
    private final String mPowerMax;
    private final String mPowerMin;

    public SensorUpdatePower(String power, String powerAverage, String powerMax, String powerMin) {
        mPower = power;
        mPowerAverage = powerAverage;
        mPowerMax = powerMax;
        mPowerMin = powerMin;
    }

    public String getPower() {
        return mPower;
    }

    public String getPowerAverage() {
        return mPowerAverage;
    }

    public String getPowerMax() {
        return mPowerMax;
    }

    public String getPowerMin() {
        return mPowerMin;
    }
}
