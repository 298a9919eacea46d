package com.ua.zenvenix;

/**
 * Called on the main thread when a password reset request has finished.
 */
public interface ResetPasswordCallback {

    /**
     * @param ex null when the reset mail was requested, else what went wrong.
     */
    void onReset(UaException ex);
}
