/*
 * Gson adapter that binds the TrainingPlanFitnessWorkout interface to a concrete class. Reading
 * always builds a TrainingPlanFitnessWorkoutImpl, and writing serializes by the object's runtime
 * class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.fitnessworkout;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TrainingPlanFitnessWorkoutAdapter implements JsonSerializer<TrainingPlanFitnessWorkout>,
        JsonDeserializer<TrainingPlanFitnessWorkout> {

    @Override
    public TrainingPlanFitnessWorkout deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The requested typeOfT is ignored. Gson always fills the fields of
        // TrainingPlanFitnessWorkoutImpl.
        return context.deserialize(json, TrainingPlanFitnessWorkoutImpl.class);
    }

    @Override
    public JsonElement serialize(TrainingPlanFitnessWorkout src, Type typeOfSrc, JsonSerializationContext context) {
        // Passing src.getClass() instead of typeOfSrc makes Gson write the concrete class's fields
        // rather than resolve the interface type again.
        return context.serialize(src, src.getClass());
    }
}
