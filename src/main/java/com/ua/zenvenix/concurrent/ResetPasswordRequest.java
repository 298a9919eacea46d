/*
 * Reports a password reset's outcome to a ResetPasswordCallback. A Void result can only be null,
 * so only the error is passed on.
 */
package com.ua.zenvenix.concurrent;

import com.ua.zenvenix.ResetPasswordCallback;
import com.ua.zenvenix.UaException;

/**
 * Asynchronous password reset; there is no result, only the outcome.
 */
public class ResetPasswordRequest extends AbstractRequest<Void> {

    private final ResetPasswordCallback callback;

    public ResetPasswordRequest(ResetPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDone(Void result, UaException ex) {
        if (callback != null) {
            callback.onReset(ex);
        }
    }
}
