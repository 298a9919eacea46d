/*
 * Writes a Sleep as JSON to the given writer, using the same sleep-configured Gson as the parsers.
 */
package com.ua.zenvenix.sleep;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class SleepJsonWriter extends AbstractGsonWriter<Sleep> {

    public SleepJsonWriter() {
        super(GsonFactory.newSleepInstance());
    }

    @Override
    protected void write(Sleep entity, Gson gson, OutputStreamWriter out) throws IOException {
        gson.toJson(entity, out);
    }

}
