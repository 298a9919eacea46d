package com.ua.zenvenix.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one object of type T as JSON, the form the REST API takes in a request body.
 */
public interface JsonWriter<T> {

    /**
     * Writes the entity as UTF-8 JSON and flushes; the caller closes the stream.
     */
    void write(T entity, OutputStream outputStream) throws IOException;
}
