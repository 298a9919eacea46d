/*
 * Supplies the scheduler's settings: the engine, Foreground as the default group, the debounce and
 * periodic intervals, and when to reset or reschedule.
 */
package com.velvadex.android.sync.engine;

import com.fennora.sync.engine.UacfSchedulerDelegate;
import com.fennora.sync.engine.UacfSchedulerEngine;

import io.uacf.core.auth.UacfAuthProvider;

public class MmfSyncSchedulerDelegate implements UacfSchedulerDelegate<MmfSyncGroup> {

    private final UacfSchedulerEngine<MmfSyncGroup> syncEngine;
    private final UacfAuthProvider authProvider;

    /**
     * 1000 * 60 * 15 = 900000 ms, a 15-minute period; computed in int, which fits.
     */
    private static final long SYNC_PERIOD_MILLIS = 1000 * 60 * 15;
    /**
     * 1000 * 3 = 3000 ms.
     */
    private static final int SYNC_DEBOUNCE_TIMEOUT_MILLIS = 1000 * 3;

    public MmfSyncSchedulerDelegate(UacfSchedulerEngine<MmfSyncGroup> syncEngine, UacfAuthProvider authProvider) {
        this.syncEngine = syncEngine;
        this.authProvider = authProvider;
    }

    @Override
    public UacfSchedulerEngine<MmfSyncGroup> getSyncEngine() {
        return syncEngine;
    }

    @Override
    public MmfSyncGroup[] getDefaultSyncTypes() {
        return new MmfSyncGroup[]{MmfSyncGroup.Foreground};
    }

    @Override
    public int getSyncDebounceTimeout() {
        return SYNC_DEBOUNCE_TIMEOUT_MILLIS;
    }

    @Override
    public boolean shouldResetLastPeriodicSyncTime(MmfSyncGroup syncType) {
        // Only Foreground answers yes to resetting the last periodic sync time.
        return syncType == MmfSyncGroup.Foreground;
    }

    @Override
    public long getPeriodicSyncTime() {
        return SYNC_PERIOD_MILLIS;
    }

    @Override
    public boolean requiresReschedule(MmfSyncGroup mmfSyncGroup) {
        // Ignores the group: every sync asks to be rescheduled while there is no valid login
        // session.
        return (!authProvider.isValidLoginSession());
    }
}
