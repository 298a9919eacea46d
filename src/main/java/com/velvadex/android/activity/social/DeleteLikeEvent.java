/*
 * Carries only a success flag, set when the unlike callback received no exception; the story
 * reference is not included.
 */
package com.velvadex.android.activity.social;


/**
 * Posted when a like the user took back was removed on the server, or failed.
 */
public class DeleteLikeEvent {
    private final boolean success;

    public DeleteLikeEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
