/*
 * Writes a Promotional as JSON, using the Gson from GsonFactory.newPromotionalInstance.
 */
package com.ua.zenvenix.internal.promotional;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class PromotionalJsonWriter extends AbstractGsonWriter<Promotional> {

    public PromotionalJsonWriter() {
        super(GsonFactory.newPromotionalInstance());
    }

    @Override
    protected void write(Promotional resource, Gson gson, OutputStreamWriter osw) throws IOException {
        // Declaring the type as Promotional makes Gson pick its adapter for Promotional rather
        // than one for the runtime class.
        gson.toJson(resource, Promotional.class, osw);
    }
}
