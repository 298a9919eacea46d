/*
 * Gson adapter for the WeatherAssociation interface: deserialization binds the JSON to
 * WeatherAssociationImpl, and serialization hands the object to the context under its runtime
 * class.
 */
package com.ua.zenvenix.internal.weather.association;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class WeatherAssociationAdapter implements JsonDeserializer<WeatherAssociation>,
        JsonSerializer<WeatherAssociation> {

    @Override
    public WeatherAssociation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Naming the concrete class is needed because Gson cannot construct an interface.
        return context.deserialize(json, WeatherAssociationImpl.class);
    }

    @Override
    public JsonElement serialize(WeatherAssociation src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
