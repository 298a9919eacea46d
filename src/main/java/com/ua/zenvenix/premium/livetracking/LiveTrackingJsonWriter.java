/*
 * Specialises AbstractGsonWriter for live trackings with the same GsonFactory instance that the
 * parser uses.
 */
package com.ua.zenvenix.premium.livetracking;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.premium.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a live tracking as JSON.
 */
public class LiveTrackingJsonWriter extends AbstractGsonWriter<LiveTracking> {

    public LiveTrackingJsonWriter() {
        super(GsonFactory.newLiveTrackingInstance());
    }

    @Override
    protected void write(LiveTracking entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing LiveTracking.class as the declared type routes the value through any adapter for
        // the interface, which writes the runtime class's fields.
        gson.toJson(entity, LiveTracking.class, writer);
    }
}
