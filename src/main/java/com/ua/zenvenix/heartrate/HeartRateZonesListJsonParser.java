/*
 * Reads a HeartRateZonesList from JSON with the heart-rate Gson configuration, describing the
 * target type through a TypeToken instead of a class literal.
 */
package com.ua.zenvenix.heartrate;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Parser for the {@link HeartRateZonesList} class.
 *
 */
public class HeartRateZonesListJsonParser extends AbstractGsonParser<HeartRateZonesList> {

    /**
     *  Constructor
     */
    public HeartRateZonesListJsonParser() {
        super(GsonFactory.newHeartRateInstance());
    }

    // Interface Methods

    @Override
    protected HeartRateZonesList read(Gson gson, JsonReader reader) throws IOException {
        // The anonymous TypeToken subclass keeps the complete HeartRateZonesList type, so Gson can
        // resolve its field types, including any generic element type, while binding.
        Type type = new TypeToken<HeartRateZonesList>(){}.getType();
        return gson.fromJson(reader, type);
    }
}
