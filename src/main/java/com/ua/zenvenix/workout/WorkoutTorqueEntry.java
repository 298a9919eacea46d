package com.ua.zenvenix.workout;

/**
 * Entries order by time offset from the workout start, carrying one value each.
 */
public interface WorkoutTorqueEntry extends BaseTimeSeriesEntry<WorkoutTorqueEntry> {

    /**
     * @return the torque in newton meters.
     */
    double getInstantaneousTorque();
}
