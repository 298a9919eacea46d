package com.ua.zenvenix.workout;

/**
 * Entries order by time offset from the workout start, carrying one value each.
 */
public interface WorkoutSpeedEntry extends BaseTimeSeriesEntry<WorkoutSpeedEntry> {

    /**
     * @return the speed in meters per second.
     */
    double getInstantaneousSpeed();
}
