/*
 * Carries only a success flag, set when the comment callback received no exception; the created
 * comment itself is not included.
 */
package com.velvadex.android.activity.social;


/**
 * Posted when a comment the user wrote was sent to the server, or failed.
 */
public class CreateCommentEvent {
    private final boolean success;

    public CreateCommentEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
