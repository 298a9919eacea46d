/*
 * Reads one Promotional from JSON, using the Gson from GsonFactory.newPromotionalInstance that is
 * given to the parent parser.
 */
package com.ua.zenvenix.internal.promotional;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class PromotionalJsonParser extends AbstractGsonParser<Promotional> {

    public PromotionalJsonParser() {
        super(GsonFactory.newPromotionalInstance());
    }

    @Override
    protected Promotional read(Gson gson, JsonReader reader) throws IOException {
        // Promotional is an interface, so this needs that Gson instance to hold an adapter able to
        // produce a concrete object.
        return gson.fromJson(reader, Promotional.class);
    }
}
