/*
 * A Retriever that sends the ready pending workouts one at a time through PendingWorkoutProcessor
 * and folds their results into two flags. A running flag kept on PendingWorkoutManager is tested
 * and set under a lock on the PendingWorkoutManager class, so two runs cannot both pass the check.
 * The flag is cleared in a finally block, so an exception from processing does not block later
 * runs; that exception still propagates and no response is returned.
 */
package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutDatabase;

import java.util.List;

import javax.inject.Inject;

/**
 * Sends every ready pending workout to the server, oldest first, one at a time. The response
 * tells whether any of them asked to be retried later, and whether with backoff (a server error).
 * While one run is going, another one returns at once without sending anything.
 */
public class ProcessAllPendingWorkoutRequest extends Retriever<Void, PendingWorkoutManager.ProcessAllPendingWorkoutResponse, PendingWorkoutManager.ProcessAllPendingWorkoutCallback> {
    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    PendingWorkoutProcessor pendingWorkoutProcessor;
    @Inject
    WorkoutDatabase workoutDatabase;

    @Inject
    public ProcessAllPendingWorkoutRequest() {
    }

    @Override
    protected PendingWorkoutManager.ProcessAllPendingWorkoutResponse retrieveData(Void param) {
        // The check and the set must be one locked step. Otherwise two callers could both see
        // false and both send the same workouts.
        synchronized (PendingWorkoutManager.class) {
            if (pendingWorkoutManager.isPendingWorkoutProcessorRunning()) {
                MmfLogger.debug("ProcessAllPendingWorkoutRequest already running.");
                // A skipped run asks for no retry; the run already going reports its own results.
                return new PendingWorkoutManager.ProcessAllPendingWorkoutResponse(false, false);
            }
            pendingWorkoutManager.setPendingWorkoutProcessorRunning(true);
        }

        boolean requestedRetry = false;
        boolean requestedRetryBackoff = false;
        try {
            List<PendingWorkout> pendingWorkouts = workoutDatabase.getAllReadyPendingSaveWithWorkoutInfo();
            if (pendingWorkouts != null) {
                for (PendingWorkout pendingWorkout : pendingWorkouts) {
                    PendingWorkoutManager.Result result = pendingWorkoutProcessor.processPendingSave(pendingWorkout);
                    // Both flags can end up true: RETRY followed by RETRY_BACKOFF gives (true,
                    // true). Any other result changes neither flag.
                    if (result == PendingWorkoutManager.Result.RETRY) {
                        requestedRetry = true;
                    } else if (result == PendingWorkoutManager.Result.RETRY_BACKOFF) {
                        requestedRetryBackoff = true;
                    }
                }
            }
        } finally {
            // Cleared outside the lock; the lock only guards the check-and-set above.
            pendingWorkoutManager.setPendingWorkoutProcessorRunning(false);
        }
        return new PendingWorkoutManager.ProcessAllPendingWorkoutResponse(requestedRetry, requestedRetryBackoff);
    }
}
