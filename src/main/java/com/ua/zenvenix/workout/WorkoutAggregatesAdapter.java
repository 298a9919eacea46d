/*
 * Gson adapter for the WorkoutAggregates interface: reading always builds a WorkoutAggregatesImpl,
 * since an interface can't be instantiated, and writing serializes by the object's runtime class.
 */
package com.ua.zenvenix.workout;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads WorkoutAggregates as WorkoutAggregatesImpl and writes by runtime class.
 */
public class WorkoutAggregatesAdapter implements JsonSerializer<WorkoutAggregates>, JsonDeserializer<WorkoutAggregates> {

    @Override
    public WorkoutAggregates deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return context.deserialize(json, WorkoutAggregatesImpl.class);
    }

    @Override
    public JsonElement serialize(WorkoutAggregates src, Type typeOfSrc, JsonSerializationContext context) {
        // Using the runtime class rather than typeOfSrc makes Gson look up the concrete class's
        // adapter instead of coming back to this one.
        return context.serialize(src, src.getClass());
    }
}
