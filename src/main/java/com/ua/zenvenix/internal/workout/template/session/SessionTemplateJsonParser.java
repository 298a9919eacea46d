/*
 * Parses JSON into a SessionTemplate with the Gson built by
 * GsonFactory.newWorkoutTemplateInstance, which is handed to the base class and passed back into
 * read.
 */
package com.ua.zenvenix.internal.workout.template.session;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * This class is used to parse the JSON representation of SessionTemplate.
 */
public class SessionTemplateJsonParser extends AbstractGsonParser<SessionTemplate> {

    public SessionTemplateJsonParser() {
        super(GsonFactory.newWorkoutTemplateInstance());
    }

    @Override
    protected SessionTemplate read(Gson gson, JsonReader reader) throws IOException {
        // The requested type is the interface, so that Gson needs an adapter for it, such as
        // SessionTemplateAdapter, which yields SessionTemplateImpl.
        Type type = new TypeToken<SessionTemplate>() {}.getType();
        return gson.fromJson(reader, type);
    }
}
