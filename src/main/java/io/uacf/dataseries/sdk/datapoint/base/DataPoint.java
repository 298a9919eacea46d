/*
 * Holds one typed data point and converts it to and from JSON. The constructor copies the times
 * into SerializableTime and the values into its own list. create picks the subclass for the type,
 * and the subclasses read their fields through getValue, which finds a field's position in the
 * type's field order. The nested Adapter writes a fixed JSON shape and, when reading, collects
 * start, end, type and values in any key order before calling create, so the result has the right
 * subclass.
 */
package io.uacf.dataseries.sdk.datapoint.base;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.uacf.dataseries.sdk.datapoint.base.generated.DataType;
import io.uacf.dataseries.sdk.datapoint.base.generated.Field;
import io.uacf.dataseries.sdk.datapoint.generated.JumpBaseline;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;
import io.uacf.dataseries.sdk.datapoint.generated.TimeZone;
import io.uacf.userday.sdk.Time;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One value of a data series over a span of time: its type and its field values, in the order of
 * the type's fields. In JSON it is {"start": ns, "end": ns, "data_type": id, "values": [...]}, and
 * reading it back gives the class of its type (e.g. a {@link TimeZone}).
 */
@JsonAdapter(DataPoint.Adapter.class)
public class DataPoint {

    /**
     * These are stored as SerializableTime so the adapter can write them as nanoseconds; each is
     * null when the given time was null.
     */
    private final SerializableTime start;
    private final SerializableTime end;
    private final DataType dataType;
    private final List<DataValue> values;

    public DataPoint(Time start, Time end, DataType dataType, List<DataValue> values) {
        // The copy goes through asTimestamp, the total nanoseconds, so any Time becomes a
        // SerializableTime for the same instant.
        this.start = start != null ? SerializableTime.newInstance(start.asTimestamp()) : null;
        this.end = end != null ? SerializableTime.newInstance(end.asTimestamp()) : null;
        this.dataType = dataType;
        // The list is copied, so later changes to the caller's list do not reach this point; a
        // null list becomes an empty one.
        this.values = values != null ? new ArrayList<DataValue>(values) : new ArrayList<DataValue>();
    }

    /**
     * A point of the class that belongs to the type.
     */
    public static DataPoint create(Time start, Time end, DataType dataType, List<DataValue> values) {
        if (dataType != null) {
            // Types without a case here fall through to a plain DataPoint, and so does a null
            // type.
            switch (dataType) {
                case TIME_ZONE:
                    return new TimeZone(start, end, values);
                case JUMP_TEST:
                    return new JumpTest(start, end, values);
                case JUMP_BASELINE:
                    return new JumpBaseline(start, end, values);
            }
        }
        return new DataPoint(start, end, dataType, values);
    }

    public Time getStart() {
        return start;
    }

    public Time getEnd() {
        return end;
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataValue> getValues() {
        // Returns a read-only view of the internal list, so callers cannot add or replace values.
        return Collections.unmodifiableList(values);
    }

    /**
     * The value of the field, or null when this point's type has no such field or it is missing.
     */
    protected DataValue getValue(Field field) {
        // Example: for a JUMP_TEST point, AIR_TIME has index 1, so the second value is returned,
        // while TZ gives -1 and so null. A values list shorter than the type's fields also gives
        // null instead of an index error.
        final int index = dataType != null ? dataType.indexOf(field) : -1;
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    protected float getFloat(Field field) {
        final DataValue value = getValue(field);
        // A missing value reads as 0. Text is parsed by asDouble and then narrowed to a float.
        return value != null ? (float) value.asDouble() : 0f;
    }

    protected String getString(Field field) {
        final DataValue value = getValue(field);
        return value != null ? value.asString() : null;
    }

    public static final class Adapter extends TypeAdapter<DataPoint> {
        private final DataValue.Adapter valueAdapter = new DataValue.Adapter();
        private final SerializableTime.Adapter timeAdapter = new SerializableTime.Adapter();

        @Override
        public void write(JsonWriter out, DataPoint point) throws IOException {
            // A null point is written as JSON null.
            if (point == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("start");
            timeAdapter.write(out, point.start);
            out.name("end");
            timeAdapter.write(out, point.end);
            // The type is written by its id, or as JSON null when the point has none.
            out.name("data_type").value(point.dataType != null ? point.dataType.getId() : null);
            out.name("values").beginArray();
            // Values are written in list order, which is the order of the type's fields.
            for (DataValue value : point.values) {
                valueAdapter.write(out, value);
            }
            out.endArray();
            out.endObject();
        }

        @Override
        public DataPoint read(JsonReader in) throws IOException {
            // JSON null reads back as a null point.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            SerializableTime start = null;
            SerializableTime end = null;
            DataType dataType = null;
            final List<DataValue> values = new ArrayList<DataValue>();
            in.beginObject();
            while (in.hasNext()) {
                final String name = in.nextName();
                if ("start".equals(name)) {
                    start = timeAdapter.read(in);
                } else if ("end".equals(name)) {
                    end = timeAdapter.read(in);
                } else if ("data_type".equals(name) && in.peek() == JsonToken.STRING) {
                    dataType = DataType.get(in.nextString());
                } else if ("values".equals(name) && in.peek() == JsonToken.BEGIN_ARRAY) {
                    in.beginArray();
                    while (in.hasNext()) {
                        values.add(valueAdapter.read(in));
                    }
                    in.endArray();
                } else {
                    // Unknown keys are skipped, so extra fields in the JSON do not make the read
                    // fail.
                    in.skipValue();
                }
            }
            in.endObject();
            // Example: {"data_type": "jump_test", "values": [0.8, 0.5]} reads as a JumpTest with
            // null times, and its getAirTime returns 0.5.
            return create(start, end, dataType, values);
        }
    }
}
