/*
 * Wraps an output stream in a UTF-8 writer, lets the subclass write the entity with the shared
 * Gson, then flushes. Gson's JsonIOException is turned into IOException.
 */
package com.ua.zenvenix.internal;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * A {@link JsonWriter} that writes through a configured Gson; subclasses say how the entity is
 * written.
 */
public abstract class AbstractGsonWriter<T> implements JsonWriter<T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    protected final Gson gson;

    public AbstractGsonWriter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(T entity, OutputStream outputStream) throws IOException {
        // Without the flush at the end, encoded bytes still held in this writer's buffer would
        // never reach the stream.
        OutputStreamWriter writer = new OutputStreamWriter(outputStream, UTF_8);
        try {
            // If this throws, the flush below is skipped, and nothing buffered in the writer
            // reaches the stream.
            write(entity, gson, writer);
        } catch (JsonIOException e) {
            throw new IOException("Unable to write JSON.", e);
        }
        // The stream stays open for the caller; only the writer's buffer is pushed out.
        writer.flush();
    }

    /**
     * Writes the entity to the writer.
     */
    protected abstract void write(T entity, Gson gson, OutputStreamWriter writer) throws IOException;
}
