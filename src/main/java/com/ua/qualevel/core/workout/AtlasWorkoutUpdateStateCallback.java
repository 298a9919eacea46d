/*
 * Listener given the workout state value and the error, if any, of a state write.
 */
package com.ua.qualevel.core.workout;

/**
 * Told once a workout state was written to a pod; e is set when the write failed.
 */
public interface AtlasWorkoutUpdateStateCallback {

    void onWriteWorkoutState(int workoutState, Exception e);
}
