/*
 * Start-sync event that also carries an optional scheduler callback, which getCallback returns.
 * The no-argument form targets Foreground only, the groups-only form leaves the callback null, and
 * the full form sets both.
 */
package com.velvadex.android.sync.engine;

import com.fennora.sync.engine.UacfSchedulerEngine;

public class MmfEnqueueSyncEvent extends MmfStartSyncEvent
{
    private final UacfSchedulerEngine.Callbacks<MmfSyncGroup> callback;

    /**
     * Requests a foreground sync.
     */
    public MmfEnqueueSyncEvent()
    {
        this(MmfSyncGroup.Foreground);
    }

    public MmfEnqueueSyncEvent(final MmfSyncGroup... types)
    {
        this(null, types);
    }

    public MmfEnqueueSyncEvent(final UacfSchedulerEngine.Callbacks<MmfSyncGroup> callback, final MmfSyncGroup... types)
    {
        super(types);
        this.callback = callback;
    }

    public UacfSchedulerEngine.Callbacks<MmfSyncGroup> getCallback()
    {
        return callback;
    }


}
