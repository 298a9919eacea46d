/*
 * Declares one getter for each kind of workout time series, from heart rate to stride length, and
 * each getter returns null when that series is absent. Gson handles the whole set as JSON through
 * WorkoutTimeSeriesDataAdapter, which the @JsonAdapter annotation names, and the set can also
 * travel in a Parcel.
 */
package com.ua.zenvenix.workout;

import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

/**
 * All time series of a workout; a series the workout does not have is null.
 */
@JsonAdapter(WorkoutTimeSeriesDataAdapter.class)
public interface TimeSeriesData extends Parcelable {

    TimeSeries<WorkoutHeartRateEntry> getHeartRateTimeSeries();

    TimeSeries<WorkoutSpeedEntry> getSpeedTimeSeries();

    TimeSeries<WorkoutStrideCadenceEntry> getStrideCadenceTimeSeries();

    TimeSeries<WorkoutCyclingCadenceEntry> getCyclingCadenceTimeSeries();

    TimeSeries<WorkoutPowerEntry> getPowerTimeSeries();

    TimeSeries<WorkoutTorqueEntry> getTorqueTimeSeries();

    TimeSeries<WorkoutDistanceEntry> getDistanceTimeSeries();

    TimeSeries<WorkoutStepsEntry> getStepsTimeSeries();

    TimeSeries<WorkoutPositionEntry> getPositionTimeSeries();

    TimeSeries<WorkoutTimerStopEntry> getTimerStopTimeSeries();

    TimeSeries<WorkoutStrideLengthEntry> getStrideLengthTimeSeries();
}
