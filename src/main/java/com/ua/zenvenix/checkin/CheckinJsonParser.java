/*
 * Reads one checkin from a JSON stream using the Gson instance that GsonFactory builds for
 * checkins; the base parser supplies the Gson and the reader and calls read.
 */
package com.ua.zenvenix.checkin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A simple Parser that parses a single {@link com.ua.zenvenix.checkin.Checkin} response into a concrete {@link com.ua.zenvenix.checkin.CheckinImpl}.
 */
public class CheckinJsonParser extends AbstractGsonParser<Checkin> {

    public CheckinJsonParser() {
        super(GsonFactory.newCheckinInstance());
    }

    @Override
    protected Checkin read(Gson gson, JsonReader reader) throws IOException {
        // The requested type is the Checkin interface, so the supplied Gson must be able to turn
        // that interface into an object.
        Type type = new TypeToken<Checkin>() {
        }.getType();
        return gson.fromJson(reader, type);
    }
}
