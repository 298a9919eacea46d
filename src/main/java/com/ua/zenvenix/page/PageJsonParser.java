/*
 * Reads a single page response into PageImpl with net.json's general Gson instance.
 */
package com.ua.zenvenix.page;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a Page response into a {@link PageImpl}.
 */
public class PageJsonParser extends AbstractGsonParser<Page> {

    public PageJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Page read(Gson gson, JsonReader reader) throws IOException {
        // The concrete class is named directly, so the interface mapping is only used for nested
        // interface-typed fields.
        return gson.fromJson(reader, PageImpl.class);
    }
}
