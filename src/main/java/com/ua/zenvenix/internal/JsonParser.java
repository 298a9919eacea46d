package com.ua.zenvenix.internal;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one object of type T from a JSON response body.
 */
public interface JsonParser<T> {

    /**
     * Parses the stream; the caller closes it.
     */
    T parse(InputStream inputStream) throws IOException;
}
