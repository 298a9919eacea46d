/*
 * A Time subclass used for JSON. newInstance splits a nanosecond count into whole seconds and the
 * remaining nanoseconds. The Adapter writes asTimestamp as one long and reads it back through
 * newInstance.
 */
package io.uacf.dataseries.sdk.datapoint.base;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.uacf.userday.sdk.Time;

import java.io.IOException;

/**
 * A Time written to and read from JSON as its nanoseconds since epoch.
 */
@JsonAdapter(SerializableTime.Adapter.class)
public class SerializableTime extends Time {

    protected SerializableTime(long seconds, long nanoseconds) {
        super(seconds, nanoseconds);
    }

    public static SerializableTime newInstance(long totalNanoseconds) {
        // The quotient gives the whole seconds and the remainder gives the rest, so the two parts
        // together give back the total.
        return new SerializableTime(totalNanoseconds / NANOSECONDS_PER_SECOND, totalNanoseconds % NANOSECONDS_PER_SECOND);
    }

    public static final class Adapter extends TypeAdapter<SerializableTime> {
        @Override
        public void write(JsonWriter out, SerializableTime value) throws IOException {
            // Null is written as JSON null and read back as null.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.asTimestamp());
            }
        }

        @Override
        public SerializableTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // nextLong accepts only a whole number, which is the total nanoseconds that write
            // produced.
            return newInstance(in.nextLong());
        }
    }
}
