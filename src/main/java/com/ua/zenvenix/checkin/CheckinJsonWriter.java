/*
 * Writes one checkin as JSON to a stream using the Gson instance that GsonFactory builds for
 * checkins; the base writer supplies the Gson and the writer and calls write.
 */
package com.ua.zenvenix.checkin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

/**
 * Writes a checkin as json.
 */
public class CheckinJsonWriter extends AbstractGsonWriter<Checkin> {

    public CheckinJsonWriter() {
        super(GsonFactory.newCheckinInstance());
    }

    @Override
    protected void write(Checkin entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing the Checkin type rather than the entity's class makes Gson look up a serializer
        // for the interface.
        Type type = new TypeToken<Checkin>(){}.getType();
        gson.toJson(entity, type, writer);
    }
}
