/*
 * Converts between Privacy and JSON using only the numeric level id. Reading maps the number
 * through PrivacyHelper, and writing emits the bare number, which is one of the two shapes reading
 * accepts.
 */
package com.ua.zenvenix.privacy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads a privacy from its level id, given plainly or as {"id": n}; writes the id.
 */
public class PrivacyAdapter implements JsonSerializer<Privacy>, JsonDeserializer<Privacy> {

    @Override
    public Privacy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement id = json;
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            id = object.get("id");
        }
        // Covers both a JSON null value and an object with no "id" member, for which get returns
        // null; either way the result is a null privacy.
        if (id == null || id.isJsonNull()) {
            return null;
        }
        // getAsInt throws a RuntimeException for non-numeric input such as a string of letters,
        // and it is rethrown as JsonParseException. A number with no level, e.g. 2, raises nothing
        // and yields null.
        try {
            return PrivacyHelper.getPrivacyFromId(id.getAsInt());
        } catch (RuntimeException e) {
            throw new JsonParseException("Not a privacy id: " + id, e);
        }
    }

    @Override
    public JsonElement serialize(Privacy src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the plain number, e.g. 1 for FRIENDS, which deserialize reads back directly.
        return new JsonPrimitive(src.getLevel().id);
    }
}
