/*
 * A typed view of a TIME_ZONE point, holding one value: the zone id as text.
 */
package io.uacf.dataseries.sdk.datapoint.generated;

import com.google.gson.annotations.JsonAdapter;

import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.datapoint.base.DataValue;
import io.uacf.dataseries.sdk.datapoint.base.generated.DataType;
import io.uacf.dataseries.sdk.datapoint.base.generated.Field;
import io.uacf.userday.sdk.Time;

import java.util.List;

/**
 * The user's time zone (IANA id) from the point's start on.
 */
@JsonAdapter(DataPoint.Adapter.class)
public class TimeZone extends DataPoint {

    public TimeZone(Time start, Time end, List<DataValue> values) {
        super(start, end, DataType.TIME_ZONE, values);
    }

    /**
     * Null when the point has no value; a number stored there comes back as its text.
     */
    public String getTz() {
        return getString(Field.TZ);
    }
}
