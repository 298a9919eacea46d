/*
 * Reads one activity story from a stream through AbstractGsonParser, using the Gson that
 * GsonFactory.newInstance builds.
 */
package com.ua.zenvenix.internal.activitystory;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryImpl;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses one activity story; its actor and object are read by their own type adapters.
 */
public class ActivityStoryJsonParser extends AbstractGsonParser<ActivityStory> {

    public ActivityStoryJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected ActivityStory read(Gson gson, JsonReader reader) throws IOException {
        // Asks Gson for the concrete ActivityStoryImpl, because Gson cannot build the
        // ActivityStory interface by itself; the result is returned typed as the interface.
        return gson.fromJson(reader, ActivityStoryImpl.class);
    }
}
