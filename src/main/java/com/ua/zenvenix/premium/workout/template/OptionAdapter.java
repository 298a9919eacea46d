/*
 * Gson adapter that reads any Option JSON into an OptionImpl and writes an Option by its concrete
 * runtime class.
 */
package com.ua.zenvenix.premium.workout.template;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class OptionAdapter implements JsonDeserializer<Option>,
                                      JsonSerializer<Option> {
    @Override
    public Option deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson cannot instantiate the Option interface, so every Option is built as OptionImpl.
        return (Option) context.deserialize(json, OptionImpl.class);
    }

    @Override
    public JsonElement serialize(Option src, Type typeOfSrc, JsonSerializationContext context) {
        // Passing the runtime class instead of typeOfSrc makes Gson write the concrete object's
        // fields.
        return context.serialize(src, src.getClass());
    }
}
