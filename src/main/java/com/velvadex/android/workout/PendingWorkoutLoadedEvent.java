/*
 * Event combining a WorkoutDetailModel and a UaException; the constructor saves both as given, and
 * the getters simply return those references.
 */
package com.velvadex.android.workout;

import com.ua.zenvenix.UaException;

public class PendingWorkoutLoadedEvent {
    private WorkoutDetailModel model;
    private UaException error;
    public PendingWorkoutLoadedEvent(WorkoutDetailModel model, UaException error) {
        this.model = model;
        this.error = error;

    }
    public WorkoutDetailModel getModel() {
        return model;
    }

    public UaException getError() {
        return error;
    }
}
