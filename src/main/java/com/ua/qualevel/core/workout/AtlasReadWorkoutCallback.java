/*
 * Listener with separate completion results for workout reads and summary reads.
 */
package com.ua.qualevel.core.workout;

/**
 * Told when a workout read ends; e is set when it failed.
 */
public interface AtlasReadWorkoutCallback {

    void onWorkoutsRead(Exception e);

    void onWorkoutSummariesRead(Exception e);
}
