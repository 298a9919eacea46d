/*
 * Lets Gson read and write the PriceRange interface: reading always builds a PriceRangeImpl, and
 * writing serializes by the object's runtime class so that class's own fields are emitted.
 */
package com.ua.zenvenix.activitystory.object;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PriceRangeAdapter implements JsonSerializer<PriceRange>, JsonDeserializer<PriceRange> {

    @Override
    public PriceRange deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The concrete class is named here because Gson cannot construct an interface.
        return context.deserialize(json, PriceRangeImpl.class);
    }

    @Override
    public JsonElement serialize(PriceRange src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
