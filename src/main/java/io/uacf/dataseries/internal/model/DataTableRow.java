/*
 * Builds one table row from a point's start and end times and its data values, turning each value
 * into a string so the row serializes as plain text entries.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.dataseries.sdk.datapoint.base.DataPointConversionUtil;
import io.uacf.dataseries.sdk.datapoint.base.DataValue;
import io.uacf.dataseries.sdk.datapoint.base.SerializableTime;
import io.uacf.userday.sdk.Time;

import java.util.ArrayList;
import java.util.List;

public class DataTableRow {
    @Expose
    public SerializableTime start;

    @Expose
    public SerializableTime end;

    @Expose
    public List<String> values;

    /**
     * Values keep the order of dataValues, with one string per value, produced by
     * DataPointConversionUtil.
     */
    public DataTableRow(Time startTime, Time endTime, List<DataValue> dataValues) {
        start = SerializableTime.newInstance(startTime.asTimestamp());
        end = SerializableTime.newInstance(endTime.asTimestamp());
        values = new ArrayList<>();
        for (DataValue dataValue : dataValues) {
            String result = DataPointConversionUtil.parseStringValueFromDataValue(dataValue);
            values.add(result);
        }
    }
}
