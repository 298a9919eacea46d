/*
 * Parses a JSON stream into a WorkoutList: the workout-configured Gson from GsonFactory builds a
 * WorkoutListImpl, which is returned under the WorkoutList type.
 */
package com.ua.zenvenix.workout;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

public class WorkoutListParser extends AbstractGsonParser<WorkoutList> {

    public WorkoutListParser() {
        super(GsonFactory.newWorkoutInstance());
    }

    @Override
    protected WorkoutList read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader,WorkoutListImpl.class);
    }
}
