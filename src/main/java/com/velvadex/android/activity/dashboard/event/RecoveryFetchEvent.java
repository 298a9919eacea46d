/*
 * An immutable carrier for one recovery state. The value is stored exactly as passed, so a null
 * recovery reaches subscribers as null.
 */
package com.velvadex.android.activity.dashboard.event;

import com.velvadex.android.activity.dashboard.DashboardModelManager;

/**
 * Carries the freshly loaded recovery (jump test) state.
 */
public class RecoveryFetchEvent {
    private final DashboardModelManager.Recovery recovery;

    public RecoveryFetchEvent(DashboardModelManager.Recovery recovery) {
        this.recovery = recovery;
    }

    public DashboardModelManager.Recovery getRecovery() {
        return recovery;
    }
}
