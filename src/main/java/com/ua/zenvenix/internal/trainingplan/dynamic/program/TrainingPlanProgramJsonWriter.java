/*
 * Writes a training plan program as JSON to the writer it is given, using the Gson instance built
 * for training plans.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class TrainingPlanProgramJsonWriter extends AbstractGsonWriter<TrainingPlanProgram> {

    public TrainingPlanProgramJsonWriter() {
        super(GsonFactory.newTrainingPlanInstance());
    }

    @Override
    protected void write(TrainingPlanProgram entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // No type is passed, so Gson uses the entity's runtime class to decide which fields to
        // write.
        gson.toJson(entity, writer);
    }

}
