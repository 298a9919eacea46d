/*
 * Carries one long distance value that is fixed at construction; long leaves room for very large
 * running totals.
 */
package com.velvadex.android.sensor.events;

/**
 * Total distance reported by a sensor, in whole metres.
 */
public class SensorUpdateTotalDistance {

    private final long mTotalDistance;

    public SensorUpdateTotalDistance(long totalDistance) {
        mTotalDistance = totalDistance;
    }

    public long getTotalDistance() {
        return mTotalDistance;
    }
}
