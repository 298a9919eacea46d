/*
 * Turns activity template JSON into ActivityTemplateImpl objects, using the Gson that GsonFactory
 * builds for workout templates.
 */
package com.ua.zenvenix.internal.workout.template.activity;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class ActivityTemplateJsonParser extends AbstractGsonParser<ActivityTemplate> {

    public ActivityTemplateJsonParser() {
        super(GsonFactory.newWorkoutTemplateInstance());
    }

    @Override
    protected ActivityTemplate read(Gson gson, JsonReader reader) throws IOException {
        // The concrete class is named because Gson needs a type it can instantiate, and the
        // declared return type is only the ActivityTemplate interface.
        return gson.fromJson(reader, ActivityTemplateImpl.class);
    }
}
