/*
 * Gson adapter for the TrainingPlanExercise interface. Reading always yields a
 * TrainingPlanExerciseImpl, and writing uses the object's runtime class so that the concrete
 * fields are written.
 */
package com.ua.zenvenix.internal.trainingplan.exercise;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TrainingPlanExerciseAdapter implements JsonDeserializer<TrainingPlanExercise>, JsonSerializer<TrainingPlanExercise> {

    @Override
    public TrainingPlanExercise deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // typeOfT is ignored, so any requested exercise type becomes the Impl class.
        return context.deserialize(json, TrainingPlanExerciseImpl.class);
    }

    @Override
    public JsonElement serialize(TrainingPlanExercise src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
