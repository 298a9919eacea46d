/*
 * Converts a Field to and from JSON as a single string, its id, so that Gson can store it as a
 * plain value.
 */
package io.uacf.dataseries.internal.typeadapters;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.uacf.dataseries.sdk.datapoint.base.generated.Field;

import java.io.IOException;

public class FieldTypeAdapter extends TypeAdapter<Field> {

    public FieldTypeAdapter() {}

    @Override
    public void write(JsonWriter out, Field data) throws IOException {
        if (data == null) {
            out.nullValue();
        } else {
            out.value(data.getId());
        }
    }

    @Override
    public Field read(JsonReader in) throws IOException {
        Field value = null;
        // A JSON null and an empty string both read back as null. Any other string is resolved by
        // Field.get, and read returns whatever that lookup gives.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else {
            String rawValue = in.nextString();
            if (!TextUtils.isEmpty(rawValue)) {
                value = Field.get(rawValue);
            }
        }
        return value;
    }
}
