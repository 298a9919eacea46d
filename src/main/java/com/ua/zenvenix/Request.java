package com.ua.zenvenix;

/**
 * Handle on an asynchronous call of the SDK.
 */
public interface Request {

    /**
     * Cancels the call. A canceled call no longer reaches its callback.
     *
     * @return true when the call was still running and is now canceled.
     */
    boolean cancel();

    /**
     * @return true once cancel was called.
     */
    boolean isCanceled();

    /**
     * @return true once the call has finished, with a result, an error or by being canceled.
     */
    boolean isDone();
}
