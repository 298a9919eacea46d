/*
 * Reads one HeartRateZones object from a JSON stream by letting Gson bind the reader to the
 * HeartRateZones class.
 */
package com.ua.zenvenix.heartrate;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parser for the {@link HeartRateZones} class.
 *
 */
public class HeartRateZonesJsonParser extends AbstractGsonParser<HeartRateZones> {

    /**
     *  Constructor
     */
    public HeartRateZonesJsonParser() {
        // Uses the heart-rate Gson from GsonFactory rather than the group one, so parsing follows
        // that factory method's setup.
        super(GsonFactory.newHeartRateInstance());
    }

    // Interface Methods

    @Override
    protected HeartRateZones read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, HeartRateZones.class);
    }
}
