/*
 * Serializes one Gear as JSON onto an output stream writer. It uses the Gson built by the gear
 * factory, which the constructor hands to the base writer.
 */
package com.ua.zenvenix.gear;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

public class GearJsonWriter extends AbstractGsonWriter<Gear> {

    public GearJsonWriter() {
        super(GsonFactory.newGearInstance());
    }

    @Override
    protected void write(Gear entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Given this explicit Type, Gson uses Gear's adapter whatever the runtime class.
        Type type = new TypeToken<Gear>() {}.getType();
        gson.toJson(entity, type, writer);
    }
}
