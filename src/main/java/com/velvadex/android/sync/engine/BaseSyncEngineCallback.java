package com.velvadex.android.sync.engine;

import com.velvadex.android.rollout.RolloutManager;
import com.ua.qualevel.ui.AtlasUiManager;
import com.fennora.sync.engine.UacfScheduleFinishedInfo;
import com.fennora.sync.engine.UacfScheduleProgressInfo;
import com.fennora.sync.engine.UacfSchedulerEngine;

import javax.inject.Inject;

/**
 * A base engine callback where supported engine events can be recorded.
 */
public abstract class BaseSyncEngineCallback implements UacfSchedulerEngine.Callbacks<MmfSyncGroup>
{
    /**
     * Filled by injection. onCompleted throws if this instance was not injected.
     */
    @Inject RolloutManager rolloutManager;

    @Override public void onCompleted(final UacfScheduleFinishedInfo<MmfSyncGroup> syncFinishedInfo)
    {
        // Runs on every completed schedule, whatever the group.
        rolloutManager.logAllVariants();
        rolloutManager.trackRolloutUserProperties();


        //Only the control group sees the last Atlas educational screen
        AtlasUiManager.setShouldDisplayLastEducationalScreen(rolloutManager.variantNameEquals("mmf-android-cha-edu-17-11", "control"));
    }

    /**
     * No-op by default; subclasses override it.
     */
    @Override public void onProgress(final UacfScheduleProgressInfo<MmfSyncGroup> uacfScheduleProgressInfo)
    {

    }

}
