/*
 * An immutable request naming the start of the week whose intensity should be loaded; the date is
 * stored as given.
 */
package com.velvadex.android.activity.dashboard.event.intensity;

import java.util.Date;

/**
 * Asks for the intensity of the week starting on the given day.
 */
public class FetchIntensityEvent {
    private final Date startWeek;

    public FetchIntensityEvent(Date startWeek) {
        this.startWeek = startWeek;
    }

    public Date getStartWeek() {
        return startWeek;
    }
}
