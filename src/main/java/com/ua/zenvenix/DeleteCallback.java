package com.ua.zenvenix;

/**
 * Called on the main thread when an asynchronous delete has finished.
 */
public interface DeleteCallback<T extends Reference> {

    /**
     * @param ref the reference of the deleted resource.
     * @param ex null on success, else what went wrong.
     */
    void onDeleted(T ref, UaException ex);
}
