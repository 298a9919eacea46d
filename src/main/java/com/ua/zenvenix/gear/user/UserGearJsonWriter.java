/*
 * Serializes one UserGear to JSON through the parent writer's output stream writer, using the Gson
 * instance that GsonFactory configures for gear.
 */
package com.ua.zenvenix.gear.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

/**
 * A writer for writing the {@link UserGear} as a json object.
 * 
 */
public class UserGearJsonWriter extends AbstractGsonWriter<UserGear> {

    public UserGearJsonWriter() {
        super(GsonFactory.newGearInstance());
    }

    @Override
    protected void write(UserGear entity, Gson gson, OutputStreamWriter outputStreamWriter) throws IOException {
        Type typeToken = new TypeToken<UserGear>(){}.getType();
        // Because the explicit Type is passed, Gson serializes by the declared UserGear type
        // rather than by the runtime class of entity.
        gson.toJson(entity, typeToken, outputStreamWriter);        
    }

}
