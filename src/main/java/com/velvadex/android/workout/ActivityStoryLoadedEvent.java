/*
 * Event carrying a WorkoutDetailModel together with a UaException; the constructor stores both
 * unchecked, and the getters return them unchanged.
 */
package com.velvadex.android.workout;

import com.ua.zenvenix.UaException;

public class ActivityStoryLoadedEvent {
    private WorkoutDetailModel model;
    private UaException error;

    public ActivityStoryLoadedEvent(WorkoutDetailModel model, UaException error) {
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
