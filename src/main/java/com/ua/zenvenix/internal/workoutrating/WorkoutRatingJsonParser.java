/*
 * Reads a workout rating response into WorkoutRatingImpl. It uses the rating Gson from the
 * internal net package's GsonFactory, not the one in net.json.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class WorkoutRatingJsonParser extends AbstractGsonParser<WorkoutRating> {

    public WorkoutRatingJsonParser() {
        super(GsonFactory.newRatingInstance());
    }

    @Override
    protected WorkoutRating read(Gson gson, JsonReader reader) throws IOException {
        // Naming the concrete class here means Gson needs no mapping from the WorkoutRating
        // interface to its implementation.
        return gson.fromJson(reader, WorkoutRatingImpl.class);
    }
}
