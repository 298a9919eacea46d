/*
 * Passes a save's result and error to a SaveCallback on the main thread, and skips delivery when
 * the callback is null.
 */
package com.ua.zenvenix.concurrent;

import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;

/**
 * Asynchronous save whose result goes to a {@link SaveCallback}.
 */
public class SaveRequest<T> extends AbstractRequest<T> {

    private final SaveCallback<T> callback;

    public SaveRequest(SaveCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onDone(T result, UaException ex) {
        if (callback != null) {
            callback.onSaved(result, ex);
        }
    }
}
