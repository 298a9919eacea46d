/*
 * Turns a JSON response into a SleepList, using the same sleep-configured Gson as the single-item
 * parser.
 */
package com.ua.zenvenix.sleep;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

public class SleepListJsonParser  extends AbstractGsonParser<SleepList>{

    public SleepListJsonParser() {
        super(GsonFactory.newSleepInstance());
    }

    @Override
    protected SleepList read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, SleepList.class);
    }

}
