package com.ua.zenvenix.internal.client;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * <p>
 * Serializes {@link Fingerprint} entities into JSON to send to the API.
 * </p>
 *
 */

public class FingerprintJsonWriter extends AbstractGsonWriter<Fingerprint>
{
    public FingerprintJsonWriter()
    {
        super(GsonFactory.newFingerprintInstance());
    }

    @Override
    protected void write(Fingerprint entity, Gson gson, OutputStreamWriter out) throws IOException
    {
        // Gson dispatches on the entity's type through the registered adapter, which writes the
        // concrete implementation's fields.
        gson.toJson(entity, out);
    }
}
