package com.ua.zenvenix.premium.livetracking;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.premium.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The parser for a list of {@link LiveTracking}. This variation expects raw Json without any file or
 * network specific expectations.
 *
 */
public class LiveTrackingListJsonParser extends AbstractGsonParser<EntityList<LiveTracking>> {
    /**
     * Instantiates a new parser.
     */
    public LiveTrackingListJsonParser() {
        // Uses the live-tracking Gson instance so its registered adapters, such as the position
        // time series one, apply when parsing.
        super(GsonFactory.newLiveTrackingInstance());
    }

    @Override
    protected EntityList<LiveTracking> read(Gson gson, JsonReader jsonReader) throws IOException {
        // The anonymous TypeToken subclass keeps the concrete LiveTrackingList type at runtime so
        // Gson builds that class rather than a generic list.
        final Type typeOfList = new TypeToken<LiveTrackingList>() {
        }.getType();

        return gson.fromJson(jsonReader, typeOfList);
    }
}
