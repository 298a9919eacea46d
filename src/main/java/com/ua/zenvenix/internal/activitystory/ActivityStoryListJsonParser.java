/*
 * Reads one page of activity stories through AbstractGsonParser, with a Gson from
 * GsonFactory.newInstance.
 */
package com.ua.zenvenix.internal.activitystory;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.activitystory.ActivityStoryList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of a feed into an ActivityStoryList.
 */
public class ActivityStoryListJsonParser extends AbstractGsonParser<ActivityStoryList> {

    public ActivityStoryListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected ActivityStoryList read(Gson gson, JsonReader reader) throws IOException {
        // Maps the whole JSON object onto ActivityStoryList in one call, with no extra handling
        // here.
        return gson.fromJson(reader, ActivityStoryList.class);
    }
}
