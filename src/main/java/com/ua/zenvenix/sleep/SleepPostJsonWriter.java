/*
 * Turns a Sleep into JSON by passing it to the Gson from GsonFactory.newSleepPostInstance and
 * writing the result straight into the given writer.
 */
package com.ua.zenvenix.sleep;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class SleepPostJsonWriter extends AbstractGsonWriter<Sleep> {
    public SleepPostJsonWriter() {
        super(GsonFactory.newSleepPostInstance());
    }

    @Override
    protected void write(Sleep sleep, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(sleep, writer);
    }
}
