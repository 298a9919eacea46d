package com.ua.zenvenix.workout;

/**
 * Entries order by time offset from the workout start, carrying one value each.
 */
public interface WorkoutPowerEntry extends BaseTimeSeriesEntry<WorkoutPowerEntry> {

    /**
     * @return the power in watts.
     */
    double getInstantaneousPower();
}
