/*
 * Reads a whole page of routes by handing the reader to Gson with RouteList as the target, so
 * RouteList's own field mapping decides what is read. Callers see the result only as an EntityList
 * of Route.
 */
package com.ua.zenvenix.route;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of Route entities into a {@link RouteList}.
 */
public class RouteListJsonParser extends AbstractGsonParser<EntityList<Route>> {

    public RouteListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Route> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, RouteList.class);
    }
}
