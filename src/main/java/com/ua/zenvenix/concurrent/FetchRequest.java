/*
 * Passes a fetch's result and error to a FetchCallback on the main thread, and does nothing when
 * no callback was given.
 */
package com.ua.zenvenix.concurrent;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;

/**
 * Asynchronous fetch whose result goes to a {@link FetchCallback}.
 */
public class FetchRequest<T> extends AbstractRequest<T> {

    private final FetchCallback<T> callback;

    public FetchRequest(FetchCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onDone(T result, UaException ex) {
        if (callback != null) {
            callback.onFetched(result, ex);
        }
    }
}
