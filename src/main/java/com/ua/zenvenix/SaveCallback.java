package com.ua.zenvenix;

/**
 * Called on the main thread when an asynchronous save has finished.
 */
public interface SaveCallback<T> {

    /**
     * @param entity the result, or null when the call failed.
     * @param ex null on success, else what went wrong.
     */
    void onSaved(T entity, UaException ex);
}
