/*
 * Carries the result of a time series request: the list of points plus pending and server-error
 * flags. Both flags start false, and RecordTimeSeriesRetriever fills in only the list.
 */
package com.velvadex.android.dal.workouts.timeseries;

import java.util.List;

public class TimeSeriesResponse {
    private boolean isPending = false;
    private boolean hasServerError = false;

    private List<TimeSeries> timeSeries;


    public boolean isPending() {
        return isPending;
    }

    public void setPending(boolean isPending) {
        this.isPending = isPending;
    }

    public boolean hasServerError() {
        return hasServerError;
    }

    public void setHasServerError(boolean hasServerError) {
        this.hasServerError = hasServerError;
    }

    /**
     * Returns false for both a null list and an empty list.
     */
    public boolean hasTimeSeries() {
        return timeSeries != null && timeSeries.size() > 0;
    }

    public List<TimeSeries> getTimeSeries() {
        return timeSeries;
    }

    public void setTimeSeries(List<TimeSeries> timeSeries) {
        this.timeSeries = timeSeries;
    }
}
