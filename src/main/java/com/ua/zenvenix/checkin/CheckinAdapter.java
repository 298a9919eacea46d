/*
 * Gson adapter for the Checkin interface: reading always builds a CheckinImpl, because an
 * interface cannot be instantiated, and writing uses the runtime class of the value, so that
 * class's fields are written.
 */
package com.ua.zenvenix.checkin;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CheckinAdapter implements JsonDeserializer<Checkin>, JsonSerializer<Checkin> {
    @Override
    public Checkin deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Delegating with the concrete class rather than Checkin keeps Gson from handing the
        // element back to this same adapter.
        return context.deserialize(json, CheckinImpl.class);
    }

    @Override
    public JsonElement serialize(Checkin src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
