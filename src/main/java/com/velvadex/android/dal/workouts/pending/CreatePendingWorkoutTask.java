/*
 * Runs on the executor. setPendingWorkout, setWorkoutInfo and setCallback are to be called before
 * execution. onExecute then saves the pending workout and workout info synchronously through
 * PendingWorkoutManager. onPostExecute receives the result; on success it first starts processing
 * all ready pending workouts and then reports to the callback, which may be null. onException
 * reports failure to the same callback.
 */
package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;

import javax.inject.Inject;

/**
 * Writes a pending workout with its workout info and time series to the database off the main
 * thread, starts the upload of the ready ones, then tells the callback whether it was saved.
 */
public class CreatePendingWorkoutTask extends ExecutorTask<Void, Void, Boolean> {
    @Inject
    PendingWorkoutManager pendingWorkoutManager;

    private PendingWorkout pendingWorkout;
    private WorkoutInfo workoutInfo;
    private PendingWorkoutManager.CreatePendingWorkoutCallback callback;

    @Inject
    public CreatePendingWorkoutTask() {
    }

    public void setPendingWorkout(PendingWorkout pendingWorkout) {
        this.pendingWorkout = pendingWorkout;
    }

    public void setWorkoutInfo(WorkoutInfo workoutInfo) {
        this.workoutInfo = workoutInfo;
    }

    public void setCallback(PendingWorkoutManager.CreatePendingWorkoutCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean onExecute(Void... params) {
        try {
            pendingWorkoutManager.savePendingWorkoutInDatabaseSynchronous(pendingWorkout, workoutInfo);
            return true;
        } catch (PendingWorkoutDatabaseException e) {
            MmfLogger.error("CreatePendingWorkoutTask failed to save the pending workout.", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        // saved is boxed, so null is treated the same as false.
        if (saved != null && saved) {
            // a ready workout goes up to the server now; the service retries while it can't
            pendingWorkoutManager.processAllPendingWorkoutAsync();
        }
        // A failed save skips the upload and reports onFailed.
        if (callback != null) {
            if (saved != null && saved) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
    }

    @Override
    protected void onException(Exception ex) {
        MmfLogger.error("CreatePendingWorkoutTask failed.", ex);
        if (callback != null) {
            callback.onFailed();
        }
    }
}
