/*
 * Receives, through deliver, each workout state byte and each complete parsed workout file.
 */
package com.ua.qualevel.workout;

/**
 * Receives workout state changes and the workout files a pod sends.
 */
public interface AtlasWorkoutNotificationCallback {

    void onChangeWorkoutState(int workoutState);

    void onReadWorkoutFile(AtlasWorkout[] atlasWorkouts);
}
