package com.ua.zenvenix.workout;

/**
 * Entries order by time offset from the workout start, carrying one value each.
 */
public interface WorkoutHeartRateEntry extends BaseTimeSeriesEntry<WorkoutHeartRateEntry> {

    /**
     * @return the heart rate in beats per minute.
     */
    int getBpm();
}
