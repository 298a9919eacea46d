/*
 * Carries only a success flag, set when the like callback received no exception; the liked story
 * itself is not included.
 */
package com.velvadex.android.activity.social;


/**
 * Posted when a like the user gave was sent to the server, or failed.
 */
public class CreateLikeEvent {
    private final boolean success;

    public CreateLikeEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
