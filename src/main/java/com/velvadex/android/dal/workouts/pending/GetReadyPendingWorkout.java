/*
 * A Retriever, typed for a GetPendingWorkoutCallback, that ignores its parameter. It returns the
 * ready pending workouts with their workout info from WorkoutDatabase.
 */
package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutDatabase;

import java.util.List;

/**
 * Reads the pending workouts that are ready to be sent, with their workout info.
 */
public class GetReadyPendingWorkout extends Retriever<Void, List<PendingWorkout>, PendingWorkoutManager.GetPendingWorkoutCallback> {
    private final WorkoutDatabase workoutDatabase;

    public GetReadyPendingWorkout(WorkoutDatabase workoutDatabase) {
        this.workoutDatabase = workoutDatabase;
    }

    @Override
    protected List<PendingWorkout> retrieveData(Void param) {
        // The same query that ProcessAllPendingWorkoutRequest and
        // DeleteAllCompletePendingWorkoutTask work through.
        return workoutDatabase.getAllReadyPendingSaveWithWorkoutInfo();
    }
}
