/*
 * Serialises a Workout to JSON by handing it to a Gson instance. By default that instance comes
 * from GsonFactory's workout configuration, and the protected constructor accepts any Gson.
 */
package com.ua.zenvenix.workout;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class WorkoutJsonWriter extends AbstractGsonWriter<Workout> {

    public WorkoutJsonWriter(){
        this(GsonFactory.newWorkoutInstance());
    }

    protected WorkoutJsonWriter(Gson gson){
        super(gson);
    }

    @Override
    protected void write(Workout entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity,writer);
    }
}
