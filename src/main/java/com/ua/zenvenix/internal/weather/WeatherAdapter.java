/*
 * Gson adapter for the Weather interface: reading always builds a WeatherImpl, and writing
 * serializes the object as its runtime class.
 */
package com.ua.zenvenix.internal.weather;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class WeatherAdapter implements JsonDeserializer<Weather>,
        JsonSerializer<Weather> {

    @Override
    public Weather deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An interface cannot be instantiated, so the JSON is bound to the concrete WeatherImpl
        // instead.
        return context.deserialize(json, WeatherImpl.class);
    }

    @Override
    public JsonElement serialize(Weather src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
