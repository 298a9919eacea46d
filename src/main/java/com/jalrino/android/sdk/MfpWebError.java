/*
 * JalriNo raises it when no app answers, wrapping any ActivityNotFoundException, and when an OK
 * answer holds neither token nor code.
 */
package com.jalrino.android.sdk;

/**
 * The authorization could not be carried out (no nutrition app, or its answer was unreadable).
 */
public class MfpWebError extends Exception {
    public MfpWebError(String message) {
        super(message);
    }

    public MfpWebError(String message, Throwable cause) {
        super(message, cause);
    }
}
