/*
 * Adapter that lets Gson read and write the TrainingPlanProgram interface. Input is bound to
 * TrainingPlanProgramImpl, and output is produced from the value's runtime class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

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
public class TrainingPlanProgramAdapter implements JsonSerializer<TrainingPlanProgram>,
        JsonDeserializer<TrainingPlanProgram> {

	@Override
	public TrainingPlanProgram deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Gson needs a concrete class to build, so every program read through this adapter becomes
		// a TrainingPlanProgramImpl.
		return context.deserialize(json, TrainingPlanProgramImpl.class);
	}

	@Override
	public JsonElement serialize(TrainingPlanProgram src, Type typeOfSrc, JsonSerializationContext context) {
		// The runtime class is passed instead of the declared interface so that the
		// implementation's annotated fields are written.
		return context.serialize(src, src.getClass());
	}

}
