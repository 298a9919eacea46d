/*
 * Binds an entire JSON response to a PageList using Gson and returns it as EntityList<Page>. The
 * constructor gives the base class a Gson made by GsonFactory.newInstance(), and read uses that
 * Gson.
 */
package com.ua.zenvenix.page;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of Page entities into a {@link PageList}.
 */
public class PageListJsonParser extends AbstractGsonParser<EntityList<Page>> {

    public PageListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Page> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, PageList.class);
    }
}
