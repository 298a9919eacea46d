package com.velvadex.android.sync.engine;

import com.fennora.sync.engine.UacfScheduleFinishedInfo;
import com.fennora.sync.engine.UacfScheduleProgressInfo;
import com.fennora.sync.engine.UacfSchedulerEngine;

import javax.inject.Inject;

/**
 * Callback used by {@link com.fennora.sync.engine.UacfSchedulerEngine} to notify us of sync activity,
 * optionally forwarding events to an additional callback.
 */
public class BackgroundSyncEngineCallback extends BaseSyncEngineCallback
{
    /**
     * Optional extra listener. When null, only the base handling runs.
     */
    private UacfSchedulerEngine.Callbacks<MmfSyncGroup> callback;

    @Inject
    public BackgroundSyncEngineCallback()
    {

    }

    /**
     * Used to chain in additional callbacks.
     * @param callback a callback to report onCompleted and onProgress to.
     * @return this callback
     */
    public BackgroundSyncEngineCallback include(final UacfSchedulerEngine.Callbacks<MmfSyncGroup> callback)
    {
        // Replaces any earlier callback, since only one can be chained. Returns this so it can
        // follow injection in one expression.
        this.callback = callback;
        return this;
    }

    @Override public void onCompleted(final UacfScheduleFinishedInfo<MmfSyncGroup> syncFinishedInfo)
    {
        // Base handling runs first, so the chained callback sees rollout state already updated.
        super.onCompleted(syncFinishedInfo);

        if (callback != null)
            callback.onCompleted(syncFinishedInfo);
    }

    @Override public void onProgress(final UacfScheduleProgressInfo<MmfSyncGroup> uacfScheduleProgressInfo)
    {
        super.onProgress(uacfScheduleProgressInfo);

        if (callback != null)
            callback.onProgress(uacfScheduleProgressInfo);
    }

}
