/*
 * Maps the Sleep interface to concrete classes for Gson in both directions, for use when posting
 * sleep data.
 */
package com.ua.zenvenix.sleep;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SleepPostAdapter implements JsonDeserializer<Sleep>, JsonSerializer<Sleep> {
    @Override
    public Sleep deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Always builds a SleepPostImpl, whatever type is requested, so posted JSON lands in the
        // post-specific fields.
        return context.deserialize(json, SleepPostImpl.class);
    }

    @Override
    public JsonElement serialize(Sleep src, Type typeOfSrc, JsonSerializationContext context) {
        // Uses the runtime class, so the concrete object's fields are written rather than only
        // those of the declared Sleep type.
        return context.serialize(src, src.getClass());
    }
}
