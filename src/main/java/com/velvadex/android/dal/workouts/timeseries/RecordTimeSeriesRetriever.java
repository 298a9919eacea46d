package com.velvadex.android.dal.workouts.timeseries;

import android.content.Context;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutManager;

import javax.inject.Inject;

public class RecordTimeSeriesRetriever extends Retriever<String, TimeSeriesResponse, WorkoutManager.RecordTimeSeriesListCallback> {

    @Inject
    WorkoutDatabase workoutDatabase;

    @Inject
    @ForApplication
    Context appContext;

    /**
     * -1 means the bound is unset. setTimeRange only accepts non-negative values, so once a range
     * is set it cannot be cleared back to -1.
     */
    private long startTime = -1;
    private long endTime = -1;

    @Override
    public TimeSeriesResponse retrieveData(String workoutLocalId) {
        TimeSeriesResponse timeSeriesResponse = new TimeSeriesResponse();

        // The range query runs only when both bounds are set. Otherwise every point for the
        // workout is loaded.
        if (startTime != -1 && endTime != -1) {
            timeSeriesResponse.setTimeSeries(workoutDatabase.getTimeSeries(workoutLocalId, startTime, endTime));
        } else {
            timeSeriesResponse.setTimeSeries(workoutDatabase.getTimeSeries(workoutLocalId));
        }

        return timeSeriesResponse;
    }

    /**
     * Set the time range boundary that should be considered when retrieving the time series result set
     * @param startTime The start boundary
     * @param endTime The end boundary
     */
    public void setTimeRange(long startTime, long endTime) {
        // Make sure that the provided range values make sense, and swap if necessary
        if (startTime >= 0 && endTime >= 0) {
            // Orders the bounds so that start <= end. For example, setTimeRange(500, 200) stores
            // 200..500.
            boolean startTimeLess = startTime < endTime;
            this.startTime = startTimeLess ? startTime : endTime;
            this.endTime = !startTimeLess ? startTime : endTime;
        }
    }

}
