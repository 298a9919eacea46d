/*
 * Writes a workout rating as JSON with the rating Gson from the internal net package's
 * GsonFactory.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class WorkoutRatingJsonWriter extends AbstractGsonWriter<WorkoutRating> {

    public WorkoutRatingJsonWriter() {
        super(GsonFactory.newRatingInstance());
    }

    @Override
    protected void write(WorkoutRating resource, Gson gson, OutputStreamWriter writer) throws IOException {
        // Gson's toJson(Object, Appendable) serializes by the object's runtime class, so the links
        // of WorkoutRatingImpl are written.
        gson.toJson(resource, writer);
    }
}
