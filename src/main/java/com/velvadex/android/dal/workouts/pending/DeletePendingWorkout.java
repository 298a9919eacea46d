/*
 * Deletes the pending workout passed as the first execute parameter, along with its time series
 * and workout info, then reports to the optional callback. The result reflects only whether the
 * pending row itself was deleted. The time series and info deletions run either way, and their
 * outcome is not checked.
 */
package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;

import javax.inject.Inject;

/**
 * Discards a pending workout: its pending row, its time series and its workout info.
 * The callback may be null.
 */
public class DeletePendingWorkout extends ExecutorTask<PendingWorkout, Void, Boolean> {
    @Inject
    WorkoutDatabase workoutDatabase;

    private PendingWorkoutManager.DeletePendingWorkoutCallback callback;

    @Inject
    public DeletePendingWorkout() {
    }

    public void setCallback(PendingWorkoutManager.DeletePendingWorkoutCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean onExecute(PendingWorkout... params) {
        // A missing or null parameter returns false, which the callback sees as onFailed.
        PendingWorkout pendingWorkout = (params != null && params.length > 0) ? params[0] : null;
        if (pendingWorkout == null) {
            return false;
        }
        // Counts the rows removed. Zero means the row was already gone, yet the related data below
        // is still deleted.
        boolean deleted = workoutDatabase.deletePendingWorkout(pendingWorkout) > 0;
        WorkoutInfo workoutInfo = pendingWorkout.getWorkoutInfo();
        if (workoutInfo != null) {
            // Time series are keyed by local id, so without one only the info row is removed.
            if (workoutInfo.getLocalId() != null) {
                workoutDatabase.deleteTimeSeries(workoutInfo.getLocalId());
            }
            workoutDatabase.deleteWorkoutInfo(workoutInfo);
        }
        return deleted;
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        if (callback != null) {
            // A null result counts as a failure.
            if (deleted != null && deleted) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
    }

    @Override
    protected void onException(Exception ex) {
        MmfLogger.error("DeletePendingWorkout failed.", ex);
        if (callback != null) {
            callback.onFailed();
        }
    }
}
