/*
 * Parses a page of fingerprints from a JSON stream into a FingerprintList, using the Gson instance
 * that GsonFactory builds for fingerprints.
 */
package com.ua.zenvenix.internal.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class FingerprintListJsonParser extends AbstractGsonParser<EntityList<Fingerprint>>
{
    /**
     * Constructs a parser with a Gson instance configured for fingerprints.
     */
    public FingerprintListJsonParser()
    {
        super(GsonFactory.newFingerprintInstance());
    }

    @Override
    protected EntityList<Fingerprint> read(Gson gson, JsonReader json) throws IOException
    {
        // The concrete FingerprintList type is requested so Gson has a class it can construct;
        // callers receive the result as an EntityList<Fingerprint>.
        Type type = new TypeToken<FingerprintList>() {}.getType();
        return gson.fromJson(json, type);
    }
}
