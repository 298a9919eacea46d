/*
 * Pairs a workout detail model with the error from loading it. Both are stored as given, so either
 * may be null.
 */
package com.velvadex.android.workout;

import com.ua.zenvenix.UaException;

public class WorkoutLoadedEvent {

    private WorkoutDetailModel model;
    private UaException error;

    public WorkoutLoadedEvent(WorkoutDetailModel workoutDetailModel, UaException error) {
        this.model = workoutDetailModel;
        this.error = error;
    }

    public WorkoutDetailModel getModel() {
        return model;
    }

    public UaException getError() {
        return error;
    }
}
