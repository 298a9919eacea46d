/*
 * Declares one time series sample: its offset from the workout start, its absolute time when
 * known, and that time in milliseconds. Entries can travel in a Parcel and can be compared with
 * one another.
 */
package com.ua.zenvenix.workout;

import android.os.Parcelable;

import java.util.Date;

/**
 * One sample of a workout time series, placed by its offset in seconds from the workout start.
 * Entries order by that offset.
 */
public interface BaseTimeSeriesEntry<T> extends Parcelable, Comparable<T> {

    /**
     * @return the offset from the workout start, in seconds.
     */
    double getOffset();

    /**
     * @return the absolute time of the sample, or null when only the offset is known.
     */
    Date getTime();

    Long getTimeInMillis();
}
