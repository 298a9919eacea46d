/*
 * Read-only view of one data point, whose values are fetched per field and may be null when the
 * field is absent.
 */
package com.ua.zenvenix.datapoint;

import android.os.Parcelable;

import java.util.Date;

/**
 * A point of a data series: the values of its fields at a time, or over a span that starts at
 * the start time.
 */
public interface DataPoint extends Parcelable {

    Date getDatetime();

    Date getStartDatetime();

    Double getValueDouble(DataField field);

    Long getValueLong(DataField field);
}
