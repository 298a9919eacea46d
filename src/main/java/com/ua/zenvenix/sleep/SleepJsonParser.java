/*
 * Turns JSON into a single Sleep by asking the sleep-configured Gson for a SleepImpl.
 */
package com.ua.zenvenix.sleep;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

public class SleepJsonParser extends AbstractGsonParser<Sleep> {

    public SleepJsonParser() {
        super(GsonFactory.newSleepInstance());
    }

    @Override
    protected Sleep read(Gson gson, JsonReader reader) throws IOException {
        // The concrete SleepImpl class is requested because Sleep alone gives Gson no class to
        // instantiate.
        return gson.fromJson(reader, SleepImpl.class);
    }

}
