/*
 * Lists where a pending workout can come from. PendingWorkout stores it by constant name.
 */
package com.velvadex.android.dal.workouts;

public enum PendingWorkoutSource {
    RECORDER,
    MANUAL,
    ATLAS_WORKOUT_FILE,
    ATLAS_V2_WORKOUT_FILE,
    TRIM
}
