/*
 * Reads a page of checkins from a JSON stream into a CheckinList, using the Gson instance that
 * GsonFactory builds for checkins, and returns it as an EntityList of checkins.
 */
package com.ua.zenvenix.checkin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A simple Parser that parses a {@link Checkin} list response into a concrete {@link com.ua.zenvenix.checkin.CheckinList}.
 */
public class CheckinListJsonParser extends AbstractGsonParser<EntityList<Checkin>> {

    public CheckinListJsonParser() {
        super(GsonFactory.newCheckinInstance());
    }

    @Override
    protected EntityList<Checkin> read(Gson gson, JsonReader reader) throws IOException {
        // Asking for the concrete CheckinList class lets Gson build the page object directly
        // instead of an interface it cannot construct.
        Type type = new TypeToken<CheckinList>(){}.getType();
        return gson.fromJson(reader, type);
    }
}
