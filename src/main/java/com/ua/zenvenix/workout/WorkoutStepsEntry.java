package com.ua.zenvenix.workout;

/**
 * Entries order by time offset from the workout start, carrying one value each.
 */
public interface WorkoutStepsEntry extends BaseTimeSeriesEntry<WorkoutStepsEntry> {

    /**
     * @return the steps taken so far.
     */
    int getSteps();
}
