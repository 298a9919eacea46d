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
import java.util.TimeZone;

/**
 * A date written to and read from JSON as an ISO 8601 UTC timestamp, e.g. "2017-03-01T12:30:00Z".
 */
@JsonAdapter(GsonMappableIso8601Date.Adapter.class)
public class GsonMappableIso8601Date extends Date {

    private static final String[] FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ"
    };

    public GsonMappableIso8601Date(long time) {
        super(time);
    }

    public static GsonMappableIso8601Date newInstance(long time) {
        return new GsonMappableIso8601Date(time);
    }

    public static GsonMappableIso8601Date fromString(String value) {
        if (value == null) {
            return null;
        }
        for (String format : FORMATS) {
            try {
                return new GsonMappableIso8601Date(newFormat(format).parse(value).getTime());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return newFormat(FORMATS[1]).format(this);
    }

    private static SimpleDateFormat newFormat(String format) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    public static final class Adapter implements JsonSerializer<GsonMappableIso8601Date>, JsonDeserializer<GsonMappableIso8601Date> {
        @Override
        public JsonElement serialize(GsonMappableIso8601Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public GsonMappableIso8601Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return fromString(json.getAsString());
        }
    }
}
