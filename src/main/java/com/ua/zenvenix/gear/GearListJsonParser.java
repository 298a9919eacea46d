/*
 * Reads a JSON page of gear into an EntityList of Gear. The Gson comes from the same gear factory
 * that the single-gear parser uses.
 */
package com.ua.zenvenix.gear;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class GearListJsonParser extends AbstractGsonParser<EntityList<Gear>> {

    public GearListJsonParser() {
        super(GsonFactory.newGearInstance());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected EntityList<Gear> read(Gson gson, JsonReader reader) throws IOException {
        // Gson builds the concrete GearList type, and the runtime cast to EntityList fails with
        // ClassCastException if GearList is not one.
        Type type = new TypeToken<GearList>() {}.getType();
        return (EntityList<Gear>) gson.fromJson(reader, type);
    }
}
