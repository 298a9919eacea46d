/*
 * Parses one recurring plan from JSON using the training-plan Gson setup. It exposes the result
 * through the TrainingPlanRecurring interface, which is the type the parser base class is
 * parameterised with.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * JSON parser for {@link com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringImpl}s.
 *
 */
public class TrainingPlanRecurringJsonParser extends AbstractGsonParser<TrainingPlanRecurring> {

    public TrainingPlanRecurringJsonParser() {
        // Shares its Gson setup with toJson, so network, cache and
        // outgoing JSON use the same field mapping.
        super(GsonFactory.newTrainingPlanInstance());
    }

    @Override
    protected TrainingPlanRecurring read(Gson gson, JsonReader reader) throws IOException {
        // Always produces the concrete TrainingPlanRecurringImpl, because Gson cannot create an
        // instance of the interface.
        return gson.fromJson(reader, TrainingPlanRecurringImpl.class);
    }

}
