/*
 * Bridges Gson and the Workout interface, which Gson can't instantiate on its own: deserialize
 * names a concrete class, and serialize switches to the object's own class before handing back to
 * the context.
 */
package com.ua.zenvenix.premium.workout;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads the premium Workout as WorkoutImpl and writes by runtime class.
 */
public class WorkoutAdapter implements JsonSerializer<Workout>, JsonDeserializer<Workout> {

    @Override
    public Workout deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // typeOfT is ignored, so every Workout read comes back as a WorkoutImpl.
        return context.deserialize(json, WorkoutImpl.class);
    }

    @Override
    public JsonElement serialize(Workout src, Type typeOfSrc, JsonSerializationContext context) {
        // Passing the concrete class instead of typeOfSrc writes that class's fields rather than
        // asking for the interface type again.
        return context.serialize(src, src.getClass());
    }
}
