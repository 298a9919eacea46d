/*
 * Lets Gson read and write values declared as the TrainingPlanDynamic interface. Reading always
 * creates a TrainingPlanDynamicImpl, and writing uses the object's runtime class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TrainingPlanDynamicAdapter implements JsonSerializer<TrainingPlanDynamic>,
        JsonDeserializer<TrainingPlanDynamic> {

    @Override
    public TrainingPlanDynamic deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        // The concrete class is named here because Gson cannot create an instance of an interface.
        return context.deserialize(json, TrainingPlanDynamicImpl.class);
    }

    @Override
    public JsonElement serialize(TrainingPlanDynamic src, Type typeOfSrc,
            JsonSerializationContext context) {
        // Serialising against the runtime class writes the fields of the concrete object rather
        // than only what the interface type exposes.
        return context.serialize(src, src.getClass());
    }

}
