/*
 * Parses a single fingerprint from a JSON stream using the Gson instance that GsonFactory builds
 * for fingerprints.
 */
package com.ua.zenvenix.internal.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class FingerprintJsonParser extends AbstractGsonParser<Fingerprint>
{
    /**
     * Constructs a parser with a Gson instance configured for fingerprints.
     */
    public FingerprintJsonParser()
    {
        super(GsonFactory.newFingerprintInstance());
    }

    @Override
    protected Fingerprint read(Gson gson, JsonReader json) throws IOException
    {
        // Gson cannot instantiate the Fingerprint interface itself, so this read relies on that
        // Gson instance mapping Fingerprint to a concrete type.
        Type type = new TypeToken<Fingerprint>() {}.getType();
        return gson.fromJson(json, type);
    }
}
