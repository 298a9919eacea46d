/*
 * A Gson adapter that stores a TimeZone as its id string and reads it back with
 * TimeZone.getTimeZone, passing JSON null through in both directions.
 */
package com.ua.zenvenix.net.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.TimeZone;

/**
 * Reads and writes a time zone as its id, e.g. "America/Denver".
 */
public class TimeZoneTypeAdapter extends TypeAdapter<TimeZone> {

    @Override
    public void write(JsonWriter out, TimeZone value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getID());
        }
    }

    @Override
    public TimeZone read(JsonReader in) throws IOException {
        // The null token must be consumed, or the reader would remain positioned on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // TimeZone.getTimeZone returns GMT for an id it does not know, so an unknown id is read as
        // GMT rather than failing.
        return TimeZone.getTimeZone(in.nextString());
    }
}
