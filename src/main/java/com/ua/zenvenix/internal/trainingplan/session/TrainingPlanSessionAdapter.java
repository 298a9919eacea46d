/*
 * Bridges Gson and the TrainingPlanSession interface. Deserializing always produces a
 * TrainingPlanSessionImpl, because Gson cannot instantiate an interface, and serializing passes
 * the object's runtime class, so the concrete class's fields are the ones written.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TrainingPlanSessionAdapter implements JsonDeserializer<TrainingPlanSession>,
        JsonSerializer<TrainingPlanSession> {

    @Override
    public TrainingPlanSession deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return context.deserialize(json, TrainingPlanSessionImpl.class);
    }

    @Override
    public JsonElement serialize(TrainingPlanSession src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }

}
