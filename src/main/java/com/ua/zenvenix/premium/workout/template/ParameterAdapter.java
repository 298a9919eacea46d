/*
 * Gson adapter that reads any Parameter JSON into a ParameterImpl and writes a Parameter by its
 * concrete runtime class.
 */
package com.ua.zenvenix.premium.workout.template;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ParameterAdapter implements JsonDeserializer<Parameter>,
                                         JsonSerializer<Parameter> {
    @Override
    public Parameter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson cannot instantiate the Parameter interface, so every Parameter is built as
        // ParameterImpl.
        return (Parameter) context.deserialize(json, ParameterImpl.class);
    }

    @Override
    public JsonElement serialize(Parameter src, Type typeOfSrc, JsonSerializationContext context) {
        // Passing the runtime class instead of typeOfSrc makes Gson write the concrete object's
        // fields.
        return context.serialize(src, src.getClass());
    }
}
