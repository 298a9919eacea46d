/*
 * Runs a callback repeatedly at a fixed millisecond period. A one-thread scheduled executor fires
 * trigger on each tick, and trigger posts the callback onto a Handler, which is the main looper's
 * unless another is passed in. The schedule is held in event, which is non-null exactly while the
 * timer runs. pauseTimer cancels it but keeps time and callback so that resumeTimer can
 * reschedule, while stopTimer also clears both, so that only startTimer can begin again.
 */
package com.ua.qualevel.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Class to control repeated triggering of a callback, posted to a Handler, on a specified interval.
 * Timer control methods of this class are thread safe
 */
public class TimedEventController {

    private long time;
    protected TimedEventCallback callback;
    private Future event;
    /**
     * Each controller owns its own single worker thread, shut down only from finalize.
     */
    private ScheduledExecutorService timer = new ScheduledThreadPoolExecutor(1);
    private Handler handler;

    public TimedEventController() {
        this(new Handler(Looper.getMainLooper()));
    }

    public TimedEventController(Handler handler) {
        this.handler = handler;
    }

    public synchronized boolean startTimer(long time, TimedEventCallback callback) {
        boolean success = false;
        // A start is refused while a schedule is running, and a period of zero or less is refused
        // because scheduleAtFixedRate rejects a non-positive period.
        if (this.event == null && time > 0) {
            this.time = time;
            this.callback = callback;

            this.event = setTimer();
            if (this.event != null) {
                success = true;
            }
        }
        return success;
    }

    /**
     * Reuses the period and callback kept by pauseTimer. Fails while the timer is already
     * running.
     */
    public synchronized boolean resumeTimer() {
        boolean success = false;
        if (this.event == null && this.callback != null && this.time > 0) {
            this.event = setTimer();
            if (this.event != null) {
                success = true;
            }
        }
        return success;
    }

    public synchronized void pauseTimer() {
        this.cancelEvent();
    }

    public synchronized void stopTimer() {
        this.cancelEvent();
        this.time = 0;
        this.callback = null;
    }

    private synchronized void cancelEvent() {
        if (this.event != null) {
            // Cancelling stops future ticks, but a tick already posted to the handler can still
            // reach the callback after pauseTimer; after stopTimer the null check in the posted
            // runnable skips it.
            this.event.cancel(true);
            this.event = null;
        }
    }

    /**
     * Returns null when the executor rejects the task, which makes startTimer and resumeTimer
     * report false.
     */
    private synchronized Future setTimer() {
        ScheduledFuture future = null;
        try {
            future = this.timer.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    TimedEventController.this.trigger();
                }
            }, this.time, this.time, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException ex) {
            // Ignoring
        }
        return future;
    }

    protected synchronized void trigger() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is read again on the handler thread when the post runs, not when
                // the tick fired.
                if (TimedEventController.this.callback != null) {
                    TimedEventController.this.callback.timerEventTriggered();
                }
            }
        });
    }

    public long getTime() {
        return this.time;
    }

    @Override
    protected void finalize() throws Throwable {
        this.stopTimer();
        this.timer.shutdown();
        handler = null;
        super.finalize();
    }
}
