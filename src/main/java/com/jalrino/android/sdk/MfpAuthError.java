/*
 * getError returns the exception message, so the constructor's error code is read back there;
 * description may be null.
 */
package com.jalrino.android.sdk;

/**
 * The nutrition app refused the authorization; the error code is the message.
 */
public class MfpAuthError extends Exception {
    private final String description;

    public MfpAuthError(String error, String description) {
        super(error);
        this.description = description;
    }

    public String getError() {
        return getMessage();
    }

    public String getDescription() {
        return description;
    }
}
