/*
 * Writes a moderation action as JSON with net.json's general Gson instance.
 */
package com.ua.zenvenix.moderation;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a ModerationAction as JSON, by its runtime class.
 */
public class ModerationActionJsonWriter extends AbstractGsonWriter<ModerationAction> {

    public ModerationActionJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(ModerationAction entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // For an action built by ModerationManagerImpl, toJson's use of the runtime class means
        // ModerationActionImpl's action field and links are written.
        gson.toJson(entity, writer);
    }
}
