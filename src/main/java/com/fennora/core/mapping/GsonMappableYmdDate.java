package com.fennora.core.mapping;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A calendar date written to and read from JSON as "yyyy-MM-dd", read as midnight in the device's
 * time zone.
 */
@JsonAdapter(GsonMappableYmdDate.Adapter.class)
public class GsonMappableYmdDate extends Date {

    private static final String FORMAT = "yyyy-MM-dd";

    public GsonMappableYmdDate(long time) {
        super(time);
    }

    public static GsonMappableYmdDate newInstance(long time) {
        return new GsonMappableYmdDate(time);
    }

    public static GsonMappableYmdDate fromString(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new GsonMappableYmdDate(new SimpleDateFormat(FORMAT, Locale.US).parse(value).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(this);
    }

    public static final class Adapter implements JsonSerializer<GsonMappableYmdDate>, JsonDeserializer<GsonMappableYmdDate> {
        @Override
        public JsonElement serialize(GsonMappableYmdDate src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public GsonMappableYmdDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return fromString(json.getAsString());
        }
    }
}
