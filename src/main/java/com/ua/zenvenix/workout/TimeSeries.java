package com.ua.zenvenix.workout;

import android.os.Parcelable;

/**
 * An ordered series of time series entries of one kind.
 */
public interface TimeSeries<T extends BaseTimeSeriesEntry> extends Iterable<T>, Parcelable {

    /**
     * @return the number of entries.
     */
    int getSize();

    /**
     * @throws IndexOutOfBoundsException for an index outside the series.
     */
    T get(int index);
}
