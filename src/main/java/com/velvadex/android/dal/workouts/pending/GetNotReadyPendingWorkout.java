/*
 * A Retriever, typed for a GetNotReadyPendingWorkoutCallback, that ignores its parameter. It reads
 * from WorkoutDatabase the next pending workout that is not ready, with its workout info.
 */
package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutDatabase;

/**
 * Reads the oldest pending workout the user has not finished saving yet, or null.
 */
public class GetNotReadyPendingWorkout extends Retriever<Void, PendingWorkout, PendingWorkoutManager.GetNotReadyPendingWorkoutCallback> {
    private final WorkoutDatabase workoutDatabase;

    public GetNotReadyPendingWorkout(WorkoutDatabase workoutDatabase) {
        this.workoutDatabase = workoutDatabase;
    }

    @Override
    protected PendingWorkout retrieveData(Void param) {
        // Returns the database result as is, including null when there is no such workout.
        return workoutDatabase.getNextNotReadyPendingSaveWithWorkoutInfo();
    }
}
