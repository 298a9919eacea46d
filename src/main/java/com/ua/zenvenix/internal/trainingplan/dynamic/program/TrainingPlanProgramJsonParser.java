/*
 * Reads one training plan program from JSON using the Gson instance built for training plans,
 * binding it directly to TrainingPlanProgramImpl.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class TrainingPlanProgramJsonParser extends AbstractGsonParser<TrainingPlanProgram> {

    public TrainingPlanProgramJsonParser() {
        super(GsonFactory.newTrainingPlanInstance());
    }

    @Override
    protected TrainingPlanProgram read(Gson gson, JsonReader reader) throws IOException {
        // The target is the concrete class, so the result is always a TrainingPlanProgramImpl even
        // though the return type is the interface.
        return gson.fromJson(reader, TrainingPlanProgramImpl.class);
    }

}
