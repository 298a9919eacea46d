/*
 * Turns a story into JSON on a stream with a Gson from GsonFactory; AbstractGsonWriter supplies
 * that Gson and the writer to the method below.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a story as JSON, by its runtime class.
 */
public class ActivityStoryJsonWriter extends AbstractGsonWriter<ActivityStory> {

    public ActivityStoryJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(ActivityStory entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // The one-argument toJson uses the entity's own class, and a null entity is written as
        // JSON null.
        gson.toJson(entity, writer);
    }
}
