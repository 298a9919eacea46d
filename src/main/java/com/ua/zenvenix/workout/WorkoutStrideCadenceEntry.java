package com.ua.zenvenix.workout;

/**
 * Entries order by time offset from the workout start, carrying one cadence value each.
 */
public interface WorkoutStrideCadenceEntry extends BaseTimeSeriesEntry<WorkoutStrideCadenceEntry> {

    /**
     * Get the instantaneous cadence.
     *
     * @return The instantaneous cadence as an int.
     */
    public abstract int getInstantaneousCadence();
}
