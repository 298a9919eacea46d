/*
 * Reads a route from JSON by handing the reader to the Gson instance given to AbstractGsonParser,
 * with RouteImpl as the concrete target, while callers see only the Route interface.
 */
package com.ua.zenvenix.route;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a Route response into a {@link RouteImpl}.
 */
public class RouteJsonParser extends AbstractGsonParser<Route> {

    public RouteJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Route read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, RouteImpl.class);
    }
}
