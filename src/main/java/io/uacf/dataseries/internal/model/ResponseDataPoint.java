/*
 * Receives one data point from a response body through Gson, holding its start and end times and
 * its list of values as read.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.dataseries.sdk.datapoint.base.DataValue;
import io.uacf.dataseries.sdk.datapoint.base.SerializableTime;
import io.uacf.userday.sdk.Time;

import java.util.List;

public class ResponseDataPoint {
    @Expose
    private SerializableTime end;
    @Expose
    private SerializableTime start;
    @Expose
    private List<DataValue> values;

    public List<DataValue> getValues() {
        return values;
    }

    /**
     * The stored SerializableTime is returned directly as a Time, so it is a subtype of Time.
     */
    public Time getStart() {
        return start;
    }
    public Time getEnd() {
        return end;
    }
}
