/*
 * Lets Gson handle the TrainingPlanFitness interface type: reading binds the JSON to the concrete
 * TrainingPlanFitnessImpl class, and writing serializes the value by its runtime class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.fitness;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Custom Gson adapter so we can control the serialization/deserialization of the entity.
 * 
 */
public class TrainingPlanFitnessAdapter implements JsonSerializer<TrainingPlanFitness>, JsonDeserializer<TrainingPlanFitness> {

    @Override
    public TrainingPlanFitness deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson cannot construct an interface, so every TrainingPlanFitness read from JSON becomes
        // a TrainingPlanFitnessImpl.
        return context.deserialize(json, TrainingPlanFitnessImpl.class);
    }

    @Override
    public JsonElement serialize(TrainingPlanFitness src, Type typeOfSrc, JsonSerializationContext context) {
        // Passing the runtime class rather than the interface type makes Gson write the
        // implementation's annotated fields.
        return context.serialize(src, src.getClass());
    }

}
