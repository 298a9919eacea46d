/*
 * Maps the TrainingPlanGoal interface to Gson. Deserialization targets the concrete
 * TrainingPlanGoalImpl, and serialization uses the value's runtime class so that class's annotated
 * fields are written.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.goal;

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
public class TrainingPlanGoalAdapter implements JsonSerializer<TrainingPlanGoal>, JsonDeserializer<TrainingPlanGoal> {

    @Override
    public TrainingPlanGoal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An interface cannot be instantiated by Gson, so every goal read from JSON is built as a
        // TrainingPlanGoalImpl.
        return context.deserialize(json, TrainingPlanGoalImpl.class);
    }

    @Override
    public JsonElement serialize(TrainingPlanGoal src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializing by src.getClass() rather than the interface type writes the implementation's
        // own fields.
        return context.serialize(src, src.getClass());
    }

}
