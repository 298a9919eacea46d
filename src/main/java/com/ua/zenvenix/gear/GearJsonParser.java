/*
 * Turns a JSON stream into one Gear. The constructor passes the gear-configured Gson from
 * GsonFactory to the base parser, and read then receives a Gson and a JsonReader to deserialize
 * from.
 */
package com.ua.zenvenix.gear;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class GearJsonParser  extends AbstractGsonParser<Gear>  {

    public GearJsonParser() {
        super(GsonFactory.newGearInstance());
    }

    @SuppressWarnings("UnsafeGenericReflectiveCast")
    @Override
    protected Gear read(Gson gson, JsonReader reader) throws IOException {
        // The anonymous TypeToken subclass captures Gear as a runtime Type for fromJson.
        Type type = new TypeToken<Gear>() {}.getType();
        return (Gear) gson.fromJson(reader, type);
    }
}
