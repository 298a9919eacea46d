/*
 * Specialises AbstractGsonParser for live trackings, using the Gson from
 * GsonFactory.newLiveTrackingInstance.
 */
package com.ua.zenvenix.premium.livetracking;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.premium.net.GsonFactory;

import java.io.IOException;

/**
 * Parses a live tracking response into a {@link LiveTrackingImpl}.
 */
public class LiveTrackingJsonParser extends AbstractGsonParser<LiveTracking> {

    public LiveTrackingJsonParser() {
        super(GsonFactory.newLiveTrackingInstance());
    }

    @Override
    protected LiveTracking read(Gson gson, JsonReader reader) throws IOException {
        // Asks for the interface type, so the Gson instance must know how to build a LiveTracking,
        // as LiveTrackingAdapter does.
        return gson.fromJson(reader, LiveTracking.class);
    }
}
