/*
 * Parses a page of badges into a RatingBadgeList using the rating Gson, the same factory that the
 * badge and campaign JSON goes through.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class RatingBadgeListJsonParser extends AbstractGsonParser<RatingBadgeList> {

    public RatingBadgeListJsonParser() {
        super(GsonFactory.newRatingInstance());
    }

    @Override
    protected RatingBadgeList read(Gson gson, JsonReader reader) throws IOException {
        // The concrete list class is named so Gson has a type it can instantiate.
        return gson.fromJson(reader, RatingBadgeList.class);
    }
}
