/*
 * Writes a route as JSON by first converting it to a RouteTO and then having Gson serialize that
 * transfer object to the given writer.
 */
package com.ua.zenvenix.route;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class RouteJsonWriter extends AbstractGsonWriter<Route> {

    public RouteJsonWriter(Gson gson) {
        super(gson);
    }

    @Override
    protected void write(Route entity, Gson gson, OutputStreamWriter writer) throws IOException {
        RouteTO routeTO = RouteTO.toTransferObject(entity);
        gson.toJson(routeTO, writer);
    }
}
