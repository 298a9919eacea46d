/*
 * Both callbacks pass the new state as a boolean, true for the full-screen view or for locked.
 */
package com.velvadex.android.stats.record;

/**
 * Lets the screen that hosts the record stats follow the stats view: switching between the
 * compact and the full view, and locking it expanded.
 */
public interface StatsActionCallback {

    void onSwitchViewClicked(boolean fullScreenView);

    void onStatsLocked(boolean locked);
}
