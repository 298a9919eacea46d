/*
 * Wraps one untyped field value and gives it text and numeric views. The Adapter keeps the JSON
 * kind of a value, so what is read comes back as a number, a boolean, a string or null.
 */
package io.uacf.dataseries.sdk.datapoint.base;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One field value of a data point: text, a number or a boolean, written to JSON as that plain
 * value.
 */
@JsonAdapter(DataValue.Adapter.class)
public class DataValue {

    /**
     * This can hold any object, but the adapter only produces Boolean, Long, Double, String or
     * null.
     */
    private final Object value;

    public DataValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String asString() {
        // Uses the held object's toString; for example, Boolean true gives "true".
        return value != null ? value.toString() : null;
    }

    /**
     * The value as a number; text is parsed, and null or unparsable text gives 0.
     */
    public double asDouble() {
        // Numbers convert directly and everything else goes through its text. A Boolean therefore
        // gives 0, since "true" does not parse as a number.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                return Double.parseDouble(value.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0d;
    }

    public static final class Adapter extends TypeAdapter<DataValue> {
        @Override
        public void write(JsonWriter out, DataValue dataValue) throws IOException {
            // A null wrapper and a null value are both written as JSON null.
            final Object value = dataValue != null ? dataValue.value : null;
            if (value == null) {
                out.nullValue();
            } else if (value instanceof Number) {
                out.value((Number) value);
            } else if (value instanceof Boolean) {
                out.value((Boolean) value);
            } else {
                // Any other object, text included, is written as its toString.
                out.value(value.toString());
            }
        }

        @Override
        public DataValue read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    // JSON null reads as a wrapper holding null rather than a null wrapper, so
                    // lists keep their positions.
                    return new DataValue(null);
                case BOOLEAN:
                    return new DataValue(in.nextBoolean());
                case NUMBER:
                    // Reading the number as a string keeps its written form, so its kind can be
                    // chosen from that form: "3" becomes Long 3, while "3.0" and "3e2" become a
                    // Double.
                    final String number = in.nextString();
                    return new DataValue(number.contains(".") || number.contains("e") || number.contains("E")
                            ? (Object) Double.valueOf(number) : (Object) Long.valueOf(number));
                default:
                    // Strings come back as String values.
                    return new DataValue(in.nextString());
            }
        }
    }
}
