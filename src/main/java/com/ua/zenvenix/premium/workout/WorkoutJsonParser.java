/*
 * Parses workout JSON into the premium WorkoutImpl using a Gson instance made for workout
 * extensions.
 */
package com.ua.zenvenix.premium.workout;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.premium.net.GsonFactory;

import java.io.IOException;

public class WorkoutJsonParser extends com.ua.zenvenix.workout.WorkoutJsonParser{

    public WorkoutJsonParser(){
        super(GsonFactory.newWorkoutExtensionInstance());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected com.ua.zenvenix.workout.Workout read(Gson gson, JsonReader reader) throws IOException {
        // Asking Gson for WorkoutImpl means the extension_data and checkin keys are read too.
        return gson.fromJson(reader, WorkoutImpl.class);
    }
}
