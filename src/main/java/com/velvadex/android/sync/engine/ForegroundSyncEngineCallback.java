/*
 * Scheduler callback that keeps the base completion handling, which logs rollout data, and
 * replaces progress handling with a debug log.
 */
package com.velvadex.android.sync.engine;

import com.velvadex.android.common.MmfLogger;
import com.fennora.sync.engine.UacfScheduleProgressInfo;

import javax.inject.Inject;

/**
 * The {@link com.fennora.sync.engine.UacfSchedulerEngine} notifies us of sync activity.
 */
public class ForegroundSyncEngineCallback extends BaseSyncEngineCallback
{

    @Inject
    public ForegroundSyncEngineCallback()
    {

    }

    @Override public void onProgress(final UacfScheduleProgressInfo<MmfSyncGroup> syncProgressInfo)
    {
        // super.onProgress is not called. The base version is empty, so nothing is skipped.
        MmfLogger.debug("SyncEngineCallback SyncProgressInfo " + syncProgressInfo.getScheduleId() + " " + syncProgressInfo.getText());
    }
}
