package com.ua.zenvenix.workout;

/**
 * Entries order by time offset from the workout start, carrying one value each.
 */
public interface WorkoutDistanceEntry extends BaseTimeSeriesEntry<WorkoutDistanceEntry> {

    /**
     * @return the distance covered so far, in meters.
     */
    double getDistance();
}
