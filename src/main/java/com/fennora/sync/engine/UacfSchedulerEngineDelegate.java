/*
 * Implementations receive each stage of a schedule as its own info object, typed by the same group
 * type T that getSyncOpsForType is asked about.
 */
package com.fennora.sync.engine;

import java.util.List;

/**
 * Supplies the ops of each group and hears about every schedule.
 */
public interface UacfSchedulerEngineDelegate<T> {

    List<UacfScheduleOp> getSyncOpsForType(T group);

    void onSyncEnqueued(UacfScheduleEnqueuedInfo<T> info);

    void onSyncStarted(UacfScheduleStartedInfo<T> info);

    void onSyncProgress(UacfScheduleProgressInfo<T> info);

    void onSyncFailed(UacfScheduleFailedInfo<T> info);

    void onSyncFinished(UacfScheduleFinishedInfo<T> info);
}
