/*
 * An immutable request, posted by the weekly summary arrows, naming the first day of the week to
 * load.
 */
package com.velvadex.android.activity.dashboard.event;

import java.util.Date;

/**
 * Asks for the weekly summary of the week starting on the given day.
 */
public class FetchWeeklySummaryEvent {
    private final Date startWeek;

    public FetchWeeklySummaryEvent(Date startWeek) {
        this.startWeek = startWeek;
    }

    public Date getStartWeek() {
        return startWeek;
    }
}
