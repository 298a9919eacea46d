/*
 * Connects the Sleep interface to Gson. Reading always builds a SleepImpl, whatever type was asked
 * for. Writing serializes the object as its own runtime class, so the fields of the concrete class
 * are written.
 */
package com.ua.zenvenix.sleep;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SleepAdapter implements JsonDeserializer<Sleep>, JsonSerializer<Sleep> {

    @Override
    public Sleep deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return context.deserialize(json, SleepImpl.class);
    }

    @Override
    public JsonElement serialize(Sleep src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
