/*
 * Time span whose ends are stored as SerializableTime values built from each Time's timestamp, so
 * both ends can be exposed to Gson; the getters return them typed as Time.
 */
package io.uacf.dataseries.sdk.model.dataseries;

import com.google.gson.annotations.Expose;

import io.uacf.dataseries.sdk.datapoint.base.SerializableTime;
import io.uacf.userday.sdk.Time;

public class Interval {

    @Expose private SerializableTime start;
    @Expose private SerializableTime end;

    public Interval(Time start, Time end) {
        this.start = SerializableTime.newInstance(start.asTimestamp());
        this.end = SerializableTime.newInstance(end.asTimestamp());
    }

    public Time getStart() {
        return start;
    }

    public Time getEnd() {
        return end;
    }
}
