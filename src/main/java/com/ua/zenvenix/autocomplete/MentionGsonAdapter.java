/*
 * Lets Gson read and write fields typed as the Mention interface, which Gson cannot instantiate
 * itself.
 */
package com.ua.zenvenix.autocomplete;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads Mention as MentionImpl and writes by runtime class.
 */
public class MentionGsonAdapter implements JsonSerializer<Mention>, JsonDeserializer<Mention> {

    @Override
    public Mention deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Always builds a MentionImpl, whatever the JSON holds.
        return context.deserialize(json, MentionImpl.class);
    }

    @Override
    public JsonElement serialize(Mention src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializing by the runtime class instead of Mention uses that class's own adapter
        // instead of coming back to this one.
        return context.serialize(src, src.getClass());
    }
}
