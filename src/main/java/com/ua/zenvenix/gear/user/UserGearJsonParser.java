/*
 * Turns JSON into one UserGear by handing the parent parser's reader to a Gson instance built with
 * the gear settings from GsonFactory.
 */
package com.ua.zenvenix.gear.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A parser for {@link UserGear}.
 * 
 */

public class UserGearJsonParser extends AbstractGsonParser<UserGear> {

    public UserGearJsonParser() {
        super(GsonFactory.newGearInstance());
    }

    @Override
    protected UserGear read(Gson gson, JsonReader reader) throws IOException {
        // The type token gives Gson the target type UserGear for its reader-based fromJson.
        Type listTypeToken = new TypeToken<UserGear>(){}.getType();
        return gson.fromJson(reader, listTypeToken);
    }

}
