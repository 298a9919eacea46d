/*
 * One row of a read data table, with public start and end times and its values as strings, filled
 * by Gson.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.dataseries.sdk.datapoint.base.SerializableTime;

import java.util.List;

public class SyncReadDataTableRow {
    @Expose
    public SerializableTime start;
    @Expose
    public SerializableTime end;
    @Expose
    public List<String> values;
}
