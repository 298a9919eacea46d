/*
 * An immutable event carrying only the expanded flag, which is set once in the constructor and
 * read with isExpanded().
 */
package com.velvadex.android.stats.record;

/**
 * Posted when the record stats have finished switching views (after the map blur delay when
 * expanding).
 */
public class StatsViewChangeEndedEvent {

    private final boolean mExpanded;

    public StatsViewChangeEndedEvent(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isExpanded() {
        return mExpanded;
    }
}
