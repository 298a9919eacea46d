/*
 * Writes a page as JSON with net.json's general Gson instance.
 */
package com.ua.zenvenix.page;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a Page as JSON, by its runtime class.
 */
public class PageJsonWriter extends AbstractGsonWriter<Page> {

    public PageJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(Page entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // toJson with a writer serializes by the runtime class, so PageImpl's fields and links are
        // written.
        gson.toJson(entity, writer);
    }
}
