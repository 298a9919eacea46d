/*
 * Lets Gson handle the TrainingPlanRepetition interface. Reading always builds a
 * TrainingPlanRepetitionImpl, since Gson cannot instantiate an interface, and writing passes the
 * object's runtime class, so the concrete class's fields are the ones written.
 */
package com.ua.zenvenix.internal.trainingplan.repetition;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TrainingPlanRepetitionAdapter implements JsonDeserializer<TrainingPlanRepetition>,
        JsonSerializer<TrainingPlanRepetition> {

    @Override
    public TrainingPlanRepetition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return context.deserialize(json, TrainingPlanRepetitionImpl.class);
    }

    @Override
    public JsonElement serialize(TrainingPlanRepetition src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
