/*
 * Parses a page of training programs into a TrainingPlanProgramList. By default it uses the
 * training-plan Gson setup from GsonFactory.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Parses the json into an instance of TrainingPlanProgramList.
 */
public class TrainingPlanProgramListJsonParser extends AbstractGsonParser<TrainingPlanProgramList> {

    public TrainingPlanProgramListJsonParser() {
        // Uses the same factory call as the recurring-plan parsers, so field mapping is the same
        // across plan types.
        super(GsonFactory.newTrainingPlanInstance());
    }

    /**
     * Lets a caller supply its own Gson, for example one with extra adapters, instead of the
     * factory instance.
     */
    public TrainingPlanProgramListJsonParser(Gson gson) {
        super(gson);
    }

    @Override
    protected TrainingPlanProgramList read(Gson gson, JsonReader reader) throws IOException {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which a plain
        // class literal would lose.
        Type type = new TypeToken<TrainingPlanProgramList>() {
        }.getType();
        return gson.fromJson(reader, type);
    }
}
