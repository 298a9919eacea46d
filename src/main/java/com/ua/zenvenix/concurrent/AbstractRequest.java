/*
 * Tracks the life of one asynchronous SDK call. The worker attaches its Future with setFuture and
 * later reports through done, and on the main thread subclasses pass the outcome to their callback
 * in onDone. The volatile flags let worker and main threads see each other's changes. cancel and
 * setFuture are synchronized, so a cancel that arrives before the Future is attached still
 * interrupts it once it is attached. Cancellation is checked before posting and again inside the
 * posted Runnable, so a cancel that lands between the two still stops the callback.
 */
package com.ua.zenvenix.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

import java.util.concurrent.Future;

/**
 * Base of the SDK's asynchronous requests. The work runs on the SDK's executor; {@link #done}
 * hands its result to the callback on the main thread, unless the request was canceled first.
 */
public abstract class AbstractRequest<T> implements Request {

    /**
     * Created lazily on first use and shared by all requests.
     */
    private static Handler mainHandler;

    private Future<?> future;
    private volatile boolean canceled;
    private volatile boolean done;

    /**
     * Attaches the running work, so that {@link #cancel()} can interrupt it.
     */
    public synchronized void setFuture(Future<?> future) {
        this.future = future;
        if (canceled && future != null) {
            future.cancel(true);
        }
    }

    @Override
    public synchronized boolean cancel() {
        // Only the first cancel of a request that has not finished returns true; later calls, or
        // calls after done, return false.
        if (done || canceled) {
            return false;
        }
        canceled = true;
        if (future != null) {
            future.cancel(true);
        }
        return true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public boolean isDone() {
        return done || canceled;
    }

    /**
     * Called by the worker once the work has finished; posts the outcome to the main thread.
     *
     * @param result the result, or null on failure.
     * @param ex null on success.
     */
    public void done(final T result, final UaException ex) {
        done = true;
        if (canceled) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    onDone(result, ex);
                }
            }
        });
    }

    /**
     * Hands the outcome to the callback; runs on the main thread.
     */
    protected abstract void onDone(T result, UaException ex);

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
