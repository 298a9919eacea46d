/*
 * Adds three optional position readings to a time series entry that is ordered by offset.
 */
package com.ua.zenvenix.workout;

/**
 * A position sample; any of its values may be missing (null).
 */
public interface WorkoutPositionEntry extends BaseTimeSeriesEntry<WorkoutPositionEntry> {

    /**
     * @return the elevation in meters, or null.
     */
    Double getElevation();

    /**
     * Null when the sample has no latitude.
     */
    Double getLatitude();

    /**
     * Null when the sample has no longitude.
     */
    Double getLongitude();
}
