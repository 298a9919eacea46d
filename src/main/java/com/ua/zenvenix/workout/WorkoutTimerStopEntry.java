package com.ua.zenvenix.workout;

/**
 * Entries order by time offset from the workout start, carrying one value each.
 */
public interface WorkoutTimerStopEntry extends BaseTimeSeriesEntry<WorkoutTimerStopEntry> {

    /**
     * @return the wall clock time of the timer stop, in seconds since the epoch.
     */
    double getGmtSeconds();
}
