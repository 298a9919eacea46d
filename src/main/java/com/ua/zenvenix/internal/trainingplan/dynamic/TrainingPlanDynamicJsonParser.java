/*
 * Reads dynamic training plans from streaming JSON using the training-plan Gson setup, and always
 * produces a TrainingPlanDynamicImpl.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * JSON parser for {@link com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicImpl}s.
 *
 */
public class TrainingPlanDynamicJsonParser extends AbstractGsonParser<TrainingPlanDynamic> {

    public TrainingPlanDynamicJsonParser() {
        super(GsonFactory.newTrainingPlanInstance());
    }

    @Override
    protected TrainingPlanDynamic read(Gson gson, JsonReader reader) throws IOException {
        // Reads straight into the concrete class, the same type the database and the adapter
        // create.
        return gson.fromJson(reader, TrainingPlanDynamicImpl.class);
    }

}
