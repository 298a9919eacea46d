/*
 * Parses a page of route bookmarks. The constructor hands a GsonFactory Gson to the base parser,
 * and read binds the whole JSON document to RouteBookmarkList, returned as the EntityList
 * interface.
 */
package com.ua.zenvenix.route;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of RouteBookmark entities into a {@link RouteBookmarkList}.
 */
public class RouteBookmarkListJsonParser extends AbstractGsonParser<EntityList<RouteBookmark>> {

    public RouteBookmarkListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<RouteBookmark> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, RouteBookmarkList.class);
    }
}
