/*
 * An unchecked exception, so screens can throw it from any callback without declaring it.
 */
package com.velvadex.android.activity.core;

/**
 * Thrown when a screen that needs a signed-in user is opened without one; the host activity then
 * sends the user to sign in.
 */
public class NotAuthenticatedException extends RuntimeException {

    public NotAuthenticatedException() {
        // Default message, used when the caller gives none.
        super("User is not authenticated.");
    }

    public NotAuthenticatedException(String message) {
        super(message);
    }
}
