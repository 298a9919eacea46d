/*
 * Holds a loaded WorkoutDetailModel together with the UaException from loading it; subscribers
 * treat a null error as success.
 */
package com.velvadex.android.workout;

import com.ua.zenvenix.UaException;

public class UserLoadedEvent {

    private WorkoutDetailModel model;
    private UaException error;

    public UserLoadedEvent(WorkoutDetailModel model, UaException error) {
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
