/*
 * Gson adapter for the WeatherLocation interface: reading binds the JSON to the concrete
 * WeatherLocationImpl, and writing serializes the object under its runtime class.
 */
package com.ua.zenvenix.internal.weather;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class WeatherLocationAdapter implements JsonDeserializer<WeatherLocation>,
        JsonSerializer<WeatherLocation>{

    @Override
    public WeatherLocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        return context.deserialize(json, WeatherLocationImpl.class);
    }

    @Override
    public JsonElement serialize(WeatherLocation src, Type typeOfSrc, JsonSerializationContext context) {
        // Using the runtime class rather than the declared interface sends Gson to the concrete
        // type's own serialization.
        return context.serialize(src, src.getClass());
    }
}
