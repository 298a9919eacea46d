/*
 * Reads a JSON page of user gear into an EntityList, using the Gson instance that GsonFactory
 * configures for gear.
 */
package com.ua.zenvenix.gear.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A parser for {@link UserGearList}.
 * 
 */
public class UserGearListJsonParser extends AbstractGsonParser<EntityList<UserGear>> {

    public UserGearListJsonParser() {
        super(GsonFactory.newGearInstance());
    }

    @Override
    protected EntityList<UserGear> read(Gson gson, JsonReader reader) throws IOException {
        // Gson gets the concrete UserGearList type, not the declared EntityList<UserGear>, so it
        // knows which class to instantiate for the page.
        Type listTypeToken = new TypeToken<UserGearList>(){}.getType();
        return gson.fromJson(reader, listTypeToken);
    }

}
