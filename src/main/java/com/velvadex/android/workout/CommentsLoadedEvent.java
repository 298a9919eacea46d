/*
 * Event holding a WorkoutDetailModel and a UaException; the constructor keeps both without checks,
 * and the getters hand them back as given.
 */
package com.velvadex.android.workout;

import com.ua.zenvenix.UaException;

public class CommentsLoadedEvent {
    private WorkoutDetailModel model;
    private UaException error;

    public CommentsLoadedEvent(WorkoutDetailModel model, UaException error) {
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
