/*
 * Lets Gson read and write values typed as the SessionTemplate interface. Reading always builds a
 * SessionTemplateImpl, and writing uses the object's runtime class.
 */
package com.ua.zenvenix.internal.workout.template.session;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * The Gson adapter for SessionTemplate.
 */
public class SessionTemplateAdapter implements JsonDeserializer<SessionTemplate>, JsonSerializer<SessionTemplate>{

    @Override
    public SessionTemplate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Asking the context for SessionTemplateImpl instead of typeOfT gives Gson a concrete
        // class it can instantiate, since the interface itself has no constructor.
        return context.deserialize(json, SessionTemplateImpl.class);
    }

    @Override
    public JsonElement serialize(SessionTemplate src, Type typeOfSrc, JsonSerializationContext context) {
        // Passing src.getClass() instead of typeOfSrc makes Gson write the fields of the concrete
        // object it was given.
        return context.serialize(src, src.getClass());
    }
}
