/*
 * Parses TrainingPlanWorkoutStats from JSON with the training plan Gson instance, always producing
 * a TrainingPlanWorkoutStatsImpl.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class TrainingPlanWorkoutStatsJsonParser extends AbstractGsonParser<TrainingPlanWorkoutStats> {
    public TrainingPlanWorkoutStatsJsonParser() {
        super(GsonFactory.newTrainingPlanInstance());
    }

    @Override
    protected TrainingPlanWorkoutStats read(Gson gson, JsonReader jsonReader) throws IOException {
        // Reading straight into the implementation class means the interface adapter is not used
        // for the top-level object.
        return gson.fromJson(jsonReader, TrainingPlanWorkoutStatsImpl.class);
    }
}
