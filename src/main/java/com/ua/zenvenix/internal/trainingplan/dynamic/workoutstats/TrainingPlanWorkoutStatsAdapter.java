/*
 * Gson adapter that lets the TrainingPlanWorkoutStats interface be read and written. Reads are
 * redirected to the concrete TrainingPlanWorkoutStatsImpl class, and writes use the runtime class
 * of the value.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TrainingPlanWorkoutStatsAdapter implements JsonSerializer<TrainingPlanWorkoutStats>,
                                                        JsonDeserializer<TrainingPlanWorkoutStats> {
    @Override
    public TrainingPlanWorkoutStats deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
        // Naming the concrete class means Gson can build an instance and does not come back to
        // this adapter for the interface type.
        return (TrainingPlanWorkoutStats) context.deserialize(json, TrainingPlanWorkoutStatsImpl.class);
    }

    @Override
    public JsonElement serialize(TrainingPlanWorkoutStats src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Serializing by the runtime class rather than the interface keeps all fields of the
        // implementation in the output.
        return context.serialize(src, src.getClass());
    }
}
