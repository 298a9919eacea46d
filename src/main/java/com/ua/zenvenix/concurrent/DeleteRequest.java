/*
 * Passes the deleted reference and any error to a DeleteCallback on the main thread; with a null
 * callback the outcome is dropped.
 */
package com.ua.zenvenix.concurrent;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;

/**
 * Asynchronous delete whose outcome goes to a {@link DeleteCallback} with the deleted reference.
 */
public class DeleteRequest<R extends Reference> extends AbstractRequest<R> {

    private final DeleteCallback<R> callback;

    public DeleteRequest(DeleteCallback<R> callback) {
        this.callback = callback;
    }

    @Override
    protected void onDone(R ref, UaException ex) {
        if (callback != null) {
            callback.onDeleted(ref, ex);
        }
    }
}
