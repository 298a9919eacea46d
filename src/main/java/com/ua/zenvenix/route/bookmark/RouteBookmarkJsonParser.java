/*
 * Reads a route bookmark from JSON in two steps: Gson decodes the stream into a RouteBookmarkTO,
 * then RouteBookmarkTO.fromTransferObject turns that object into the RouteBookmark that parse
 * returns.
 */
package com.ua.zenvenix.route.bookmark;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.route.RouteBookmark;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RouteBookmarkJsonParser implements JsonParser<RouteBookmark> {

    Gson gson;

    public RouteBookmarkJsonParser(Gson gson) {
        this.gson = gson;
    }

    @Override
    public RouteBookmark parse(InputStream in) throws IOException {
        // InputStreamReader built without a charset decodes with the platform default charset, and
        // the stream is not closed here.
        JsonReader reader = new JsonReader(new InputStreamReader(in));
        RouteBookmarkTO transferObject = gson.fromJson(reader, RouteBookmarkTO.class);
        return RouteBookmarkTO.fromTransferObject(transferObject);
    }
}
