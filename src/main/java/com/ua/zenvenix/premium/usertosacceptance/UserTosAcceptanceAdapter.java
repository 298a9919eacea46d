/*
 * Gson adapter pair that maps the UserTosAcceptance interface to a concrete class when reading and
 * keeps implementation fields when writing.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads UserTosAcceptance as UserTosAcceptanceImpl and writes by runtime class.
 */
public class UserTosAcceptanceAdapter implements JsonSerializer<UserTosAcceptance>, JsonDeserializer<UserTosAcceptance> {

    @Override
    public UserTosAcceptance deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Every acceptance read from JSON becomes a UserTosAcceptanceImpl, so accepted_datetime
        // fills its annotated field.
        return context.deserialize(json, UserTosAcceptanceImpl.class);
    }

    @Override
    public JsonElement serialize(UserTosAcceptance src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializes by the object's actual class; the declared interface alone would give Gson no
        // fields to write.
        return context.serialize(src, src.getClass());
    }
}
