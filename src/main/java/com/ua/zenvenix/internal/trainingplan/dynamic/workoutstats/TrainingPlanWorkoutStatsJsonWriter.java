/*
 * Writes TrainingPlanWorkoutStats to a stream as JSON with the training plan Gson instance,
 * matching the parser.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class TrainingPlanWorkoutStatsJsonWriter extends AbstractGsonWriter<TrainingPlanWorkoutStats> {

    public TrainingPlanWorkoutStatsJsonWriter() {
        super(GsonFactory.newTrainingPlanInstance());
    }

    @Override
    protected void write(TrainingPlanWorkoutStats entity, Gson gson, OutputStreamWriter out) throws IOException {
        // toJson takes the type from the entity's runtime class, so the implementation's fields
        // are written.
        gson.toJson(entity, out);
    }
}
