/*
 * Passes a finished create's result and error to a CreateCallback on the main thread; with a null
 * callback the outcome is dropped.
 */
package com.ua.zenvenix.concurrent;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.UaException;

/**
 * Asynchronous create whose result goes to a {@link CreateCallback}.
 */
public class CreateRequest<T extends Resource> extends AbstractRequest<T> {

    private final CreateCallback<T> callback;

    public CreateRequest(CreateCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onDone(T result, UaException ex) {
        if (callback != null) {
            callback.onCreated(result, ex);
        }
    }
}
