/*
 * Wraps one pending-workout save in a Retriever. The workout is set beforehand; retrieveData
 * passes it to the injected processor and pairs the processor's result with that same workout in
 * the response.
 */
package com.velvadex.android.dal.workouts.pending;

import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;

import javax.inject.Inject;

/**
 * Sends one pending workout to the server through PendingWorkoutProcessor. It is started by
 * PendingWorkoutManager.processPendingWorkout.
 */
public class ProcessPendingWorkoutRequest extends Retriever<Void, PendingWorkoutManager.ProcessPendingWorkoutResponse, PendingWorkoutManager.ProcessPendingWorkoutCallback> {
    @Inject
    PendingWorkoutProcessor pendingWorkoutProcessor;

    private PendingWorkout pendingWorkout;

    @Inject
    public ProcessPendingWorkoutRequest() {
    }

    /**
     * Must be called before the request runs; retrieveData reads only this field and ignores its
     * Void parameter.
     */
    public void setPendingWorkout(PendingWorkout pendingWorkout) {
        this.pendingWorkout = pendingWorkout;
    }

    @Override
    protected PendingWorkoutManager.ProcessPendingWorkoutResponse retrieveData(Void param) {
        PendingWorkoutManager.Result result = pendingWorkoutProcessor.processPendingSave(pendingWorkout);
        return new PendingWorkoutManager.ProcessPendingWorkoutResponse(pendingWorkout, result);
    }
}
