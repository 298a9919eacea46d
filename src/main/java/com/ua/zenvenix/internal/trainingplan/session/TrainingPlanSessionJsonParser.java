/*
 * Reads one session's JSON into a TrainingPlanSessionImpl, using the training-plan Gson set up by
 * GsonFactory. The base class holds that Gson, and read only chooses the concrete class. Callers
 * can therefore cast the result to TrainingPlanSessionImpl.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * JSON parser for {@link com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionImpl}s.
 *
 */
public class TrainingPlanSessionJsonParser extends AbstractGsonParser<TrainingPlanSession> {

    public TrainingPlanSessionJsonParser() {
        // Shares its Gson setup with TrainingPlanSessionDatabase and toJson, so network, cache and
        // outgoing JSON use the same field mapping.
        super(GsonFactory.newTrainingPlanInstance());
    }

    @Override
    protected TrainingPlanSession read(Gson gson, JsonReader reader) throws IOException {
        // Always produces the concrete TrainingPlanSessionImpl, because Gson cannot create an
        // instance of the interface.
        return gson.fromJson(reader, TrainingPlanSessionImpl.class);
    }

}
