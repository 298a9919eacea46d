/*
 * Reads a JSON stream into a WorkoutImpl through AbstractGsonParser, using the workout-specific
 * Gson from GsonFactory unless a subclass supplies its own.
 */
package com.ua.zenvenix.workout;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a workout response into a {@link WorkoutImpl}.
 */
public class WorkoutJsonParser extends AbstractGsonParser<Workout> {

    public WorkoutJsonParser() {
        this(GsonFactory.newWorkoutInstance());
    }

    protected WorkoutJsonParser(Gson gson) {
        super(gson);
    }

    @Override
    protected Workout read(Gson gson, JsonReader reader) throws IOException {
        // The declared type is WorkoutImpl, so every parsed workout is of that concrete class.
        return gson.fromJson(reader, WorkoutImpl.class);
    }
}
