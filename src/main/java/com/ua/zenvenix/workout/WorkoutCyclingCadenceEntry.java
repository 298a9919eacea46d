/*
 * Time-series entry that adds an instantaneous cycling cadence value.
 */
package com.ua.zenvenix.workout;

public interface WorkoutCyclingCadenceEntry extends BaseTimeSeriesEntry<WorkoutCyclingCadenceEntry> {

    /**
     * The instantaneous cadence.
     */
    public int getInstantaneousCadence();
}
