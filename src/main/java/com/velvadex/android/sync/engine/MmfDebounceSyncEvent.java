/*
 * Start-sync event subtype with no extra state; its no-argument form targets Foreground.
 */
package com.velvadex.android.sync.engine;

public class MmfDebounceSyncEvent extends MmfStartSyncEvent
{
    public MmfDebounceSyncEvent()
    {
        super();
    }

    public MmfDebounceSyncEvent(final MmfSyncGroup... types)
    {
        super(types);
    }
}
