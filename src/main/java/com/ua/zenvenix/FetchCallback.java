package com.ua.zenvenix;

/**
 * Called on the main thread when an asynchronous fetch has finished.
 */
public interface FetchCallback<T> {

    /**
     * @param entity the result, or null when the call failed.
     * @param ex null on success, else what went wrong.
     */
    void onFetched(T entity, UaException ex);
}
