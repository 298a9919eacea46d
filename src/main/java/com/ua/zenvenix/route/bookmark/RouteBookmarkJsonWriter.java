/*
 * Writes a route bookmark as JSON in the reverse order of the parser: the bookmark is first
 * converted to a RouteBookmarkTO, and Gson then writes that object to the stream writer passed in
 * by the parent class.
 */
package com.ua.zenvenix.route.bookmark;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.route.RouteBookmark;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class RouteBookmarkJsonWriter extends AbstractGsonWriter<RouteBookmark> {

    public RouteBookmarkJsonWriter(Gson gson) {
        super(gson);
    }

    @Override
    protected void write( RouteBookmark routeBookmark, Gson gson, OutputStreamWriter streamWriter) throws IOException {
        RouteBookmarkTO transferObject = RouteBookmarkTO.toTransferObject(routeBookmark);
        gson.toJson(transferObject, streamWriter);
    }
}
