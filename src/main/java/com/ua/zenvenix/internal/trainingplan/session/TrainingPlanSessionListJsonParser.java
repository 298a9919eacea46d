/*
 * Reads a paged session response into a TrainingPlanSessionList with Gson. The no-argument
 * constructor uses the training-plan Gson from GsonFactory, the same one the single-session parser
 * and writer use. The other constructor takes any Gson, whose settings then decide the field
 * mapping.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Parses the json into an instance of TrainingPlanSessionList.
 */
public class TrainingPlanSessionListJsonParser extends AbstractGsonParser<TrainingPlanSessionList> {

    public TrainingPlanSessionListJsonParser() {
        super(GsonFactory.newTrainingPlanInstance());
    }

    /**
     * Lets a caller supply its own Gson; the mapping then follows that instance, not
     * GsonFactory's.
     */
    public TrainingPlanSessionListJsonParser(Gson gson) {
        super(gson);
    }

    @Override
    protected TrainingPlanSessionList read(Gson gson, JsonReader reader) throws IOException {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which a plain
        // class literal would lose.
        Type type = new TypeToken<TrainingPlanSessionList>() {
        }.getType();
        return gson.fromJson(reader, type);
    }
}
