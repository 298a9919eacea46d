package com.ua.zenvenix.activitystory.attachmentcomposition;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes an {@link com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentComposition} object using a {@link java.io.Writer}
 */
public class AttachmentCompositionJsonWriter extends AbstractGsonWriter<AttachmentComposition> {

    public AttachmentCompositionJsonWriter() {
        // Defaults to the Gson configured for workouts.
        this(GsonFactory.newWorkoutInstance());
    }

    /**
     * constructor used by subclasses.
     *
     * @param gson a Gson instance used for writing
     */
    protected AttachmentCompositionJsonWriter(Gson gson) {
        super(gson);
    }

    @Override
    protected void write(AttachmentComposition entity, Gson gson, OutputStreamWriter writer)
            throws IOException {
        // Only non-transient fields are written, so the output carries the layers but not the
        // workout ref, id or index.
        gson.toJson(entity, writer);
    }
}
