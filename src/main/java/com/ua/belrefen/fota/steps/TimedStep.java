/*
 * Base for FOTA steps that need a one-shot timeout. A subclass arms it with schedule, which
 * refuses while a previous future is still held, and clears it with cancelTimer. The future is
 * kept after its task runs, so a new schedule needs a cancelTimer first. The executor is created
 * lazily with one thread unless setTimer supplies one.
 */
package com.ua.belrefen.fota.steps;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimedStep implements FotaStep {
    private ScheduledThreadPoolExecutor timer;
    private ScheduledFuture future;
    private Runnable runnable;

    public TimedStep() {

    }

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback stepCallback, int stepIndex, long startTime) {

    }


    void setTimer(ScheduledThreadPoolExecutor timer) {
        this.timer = timer;
    }


    public ScheduledThreadPoolExecutor getTimer() {
        if (timer == null) {
            timer = new ScheduledThreadPoolExecutor(1);
        }
        return timer;
    }


    /**
     * Returns false when a timer is pending or the executor rejects the task; the runnable is
     * stored even on rejection, for use by trigger.
     */
    boolean schedule(Runnable runnable, long time) {
        boolean isScheduled = false;
        if (future != null) {
            DeviceLog.error("Timer already scheduled");
        } else {
            this.runnable = runnable;
            try {
                future = getTimer().schedule(runnable, time, TimeUnit.MILLISECONDS);
                isScheduled = true;
            } catch (RejectedExecutionException e) {
                DeviceLog.error("Error in scheduling timer", e);
            }
        }

        return isScheduled;
    }


    /**
     * Runs the stored runnable on the calling thread after cancelling the timer; it needs a prior
     * schedule call, or runnable is null.
     */
    void trigger() {
        cancelTimer();
        runnable.run();
    }


    public void cancelTimer() {
        if (future != null) {
            // Passing true lets a task that is already running be interrupted.
            future.cancel(true);
            future = null;
        }
    }


    @Override
    public String getName() {
        return null;
    }

    @Override
    public void cancel() {

    }
}
