/*
 * Reads a moderation action response into ModerationActionImpl with net.json's general Gson
 * instance, which brings the date and time zone adapters and the interface mapping.
 */
package com.ua.zenvenix.moderation;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a ModerationAction response into a {@link ModerationActionImpl}.
 */
public class ModerationActionJsonParser extends AbstractGsonParser<ModerationAction> {

    public ModerationActionJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected ModerationAction read(Gson gson, JsonReader reader) throws IOException {
        // The concrete class is named directly, so the interface mapping is not needed for the
        // top-level object.
        return gson.fromJson(reader, ModerationActionImpl.class);
    }
}
