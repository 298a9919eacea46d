/*
 * Base for start-sync events that holds the sync groups to run. Its no-argument constructor
 * defaults to Foreground alone.
 */
package com.velvadex.android.sync.engine;

public abstract class MmfStartSyncEvent
{
    private final MmfSyncGroup[] types;

    protected MmfStartSyncEvent()
    {
        this(MmfSyncGroup.Foreground);
    }

    protected MmfStartSyncEvent(final MmfSyncGroup... types)
    {
        // The array is stored and later returned as the same reference, not copied.
        this.types = types;
    }

    public MmfSyncGroup[] getSyncTypes()
    {
        return types;
    }
}
