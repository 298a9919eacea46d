/*
 * Serialises a recurring plan to JSON with the training-plan Gson setup, writing into the stream
 * that the AbstractGsonWriter base passes to write.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * A JsonWriter class used to write the json for TrainingPlan/Recurring
 *
 */
public class TrainingPlanRecurringJsonWriter extends AbstractGsonWriter<TrainingPlanRecurring> {

    public TrainingPlanRecurringJsonWriter() {
        // Uses the training-plan Gson instance so field names and enum values are written the same
        // way the list parser reads them.
        super(GsonFactory.newTrainingPlanInstance());
    }

    /**
     * Gson picks the fields by the runtime class of resource, so a TrainingPlanRecurringImpl
     * instance also writes its frequency and exercises.
     */
    @Override
    protected void write(TrainingPlanRecurring resource, Gson gson, OutputStreamWriter writer) throws IOException {
        // Streams the JSON straight into the supplied writer; flushing and closing are left to the
        // caller.
        gson.toJson(resource, writer);
    }
}
