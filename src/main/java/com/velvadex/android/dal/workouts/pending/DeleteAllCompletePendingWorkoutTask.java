/*
 * Runs on the executor and clears out the ready pending workouts. For each one it deletes the
 * pending row and, by the workout info's local id, its time series. A final call then removes all
 * workout info that has no pending workout left, which covers the info of the rows just deleted.
 */
package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * Deletes every complete (ready) pending workout with its time series and workout info, then any
 * workout info left without a pending workout.
 */
public class DeleteAllCompletePendingWorkoutTask extends ExecutorTask<Void, Void, Void> {
    @Inject
    WorkoutDatabase workoutDatabase;

    @Inject
    public DeleteAllCompletePendingWorkoutTask() {
    }

    @Override
    protected Void onExecute(Void... params) {
        List<PendingWorkout> pendingWorkouts = workoutDatabase.getAllReadyPendingSaveWithWorkoutInfo();
        if (pendingWorkouts != null) {
            for (PendingWorkout pendingWorkout : pendingWorkouts) {
                // The pending row goes first so that its workout info is left without a pending
                // workout and is caught by the sweep at the end.
                workoutDatabase.deletePendingWorkout(pendingWorkout);
                WorkoutInfo workoutInfo = pendingWorkout.getWorkoutInfo();
                // Without workout info or a local id there is no key for the time series, so they
                // are left in place.
                if (workoutInfo != null && workoutInfo.getLocalId() != null) {
                    workoutDatabase.deleteTimeSeries(workoutInfo.getLocalId());
                }
            }
        }
        // This runs even when the list is null, so workout info orphaned earlier is also removed.
        workoutDatabase.deleteAllWorkoutInfoNotPendingWorkout();
        return null;
    }
}
