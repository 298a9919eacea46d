/*
 * Carries one preformatted step count string, set once and read through getSteps.
 */
package com.velvadex.android.sensor.events;

/**
 * Total step count reported by a foot pod, as a display string.
 */
public class SensorUpdateStride {

    private final String mSteps;

    public SensorUpdateStride(String steps) {
        mSteps = steps;
    }

    public String getSteps() {
        return mSteps;
    }
}
