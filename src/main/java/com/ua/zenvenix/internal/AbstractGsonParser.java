/*
 * Wraps an input stream in a UTF-8 JsonReader and passes it, with the shared Gson, to the
 * subclass's read method, turning Gson's parse failures into IOException. The reader is never
 * closed here, so the caller keeps ownership of the stream.
 */
package com.ua.zenvenix.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * A {@link JsonParser} that reads through a configured Gson; subclasses say which type to read.
 */
public abstract class AbstractGsonParser<T> implements JsonParser<T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    protected final Gson gson;

    public AbstractGsonParser(Gson gson) {
        this.gson = gson;
    }

    @Override
    public T parse(InputStream inputStream) throws IOException {
        // UTF-8 is fixed rather than taken from the platform default, so the same bytes always
        // decode the same way.
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream, UTF_8));
        try {
            return read(gson, reader);
        } catch (JsonParseException e) {
            // Gson reports broken or unexpected JSON with unchecked exceptions; callers handle
            // IOException.
            throw new IOException("Unable to parse JSON response.", e);
        }
    }

    /**
     * Reads the object from the reader.
     */
    protected abstract T read(Gson gson, JsonReader reader) throws IOException;
}
