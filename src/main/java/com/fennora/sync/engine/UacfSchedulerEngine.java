/*
 * Declares what callers of an engine use: enqueue a group, and ask whether one is pending. Only
 * waiting schedules are shared, so enqueueing a group that is already running queues a new
 * schedule behind it.
 */
package com.fennora.sync.engine;

/**
 * Runs schedules: each is a group whose ops the delegate names. Schedules run one at a time in the
 * order they were enqueued.
 */
public interface UacfSchedulerEngine<T> {

    /**
     * Receives the progress and the final result of the schedule it was enqueued with.
     */
    interface Callbacks<T> {
        void onCompleted(UacfScheduleFinishedInfo<T> info);

        void onProgress(UacfScheduleProgressInfo<T> info);
    }

    /**
     * Queues a schedule of the group and returns its id. A group already waiting (not yet started)
     * is not queued twice: the callbacks join the waiting schedule and its id is returned.
     */
    String enqueue(T group, Callbacks<T> callbacks);

    /**
     * True while a schedule of the group is waiting or running.
     */
    boolean isQueuedOrRunning(T group);
}
