package com.ua.zenvenix.workout;

/**
 * Entries order by time offset from the workout start, carrying one stride length each.
 */
public interface WorkoutStrideLengthEntry extends BaseTimeSeriesEntry<WorkoutStrideLengthEntry> {

    /**
     * @return the stride length in meters.
     */
    double getInstantaneousStrideLength();
}
