package com.ua.zenvenix;

/**
 * Called on the main thread when an asynchronous create has finished.
 */
public interface CreateCallback<T extends Resource> {

    /**
     * @param entity the result, or null when the call failed.
     * @param ex null on success, else what went wrong.
     */
    void onCreated(T entity, UaException ex);
}
