/*
 * Carries the target state in one final flag; it is the only data that posters and subscribers
 * share through this event.
 */
package com.velvadex.android.stats.record;

/**
 * Posted when the record stats start switching between the compact and the full view;
 * expanded tells which one they switch to.
 */
public class StatsViewChangeStartedEvent {

    private final boolean mExpanded;

    public StatsViewChangeStartedEvent(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isExpanded() {
        return mExpanded;
    }
}
