/*
 * Gson adapter for the Fingerprint interface: it reads JSON into FingerprintImpl objects and
 * writes any Fingerprint using the fields of its concrete runtime class.
 */
package com.ua.zenvenix.internal.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FingerprintAdapter implements JsonSerializer<Fingerprint>, JsonDeserializer<Fingerprint>
{


    @Override
    public  Fingerprint deserialize(JsonElement json, Type typeOfT,
                                         JsonDeserializationContext context) throws JsonParseException
    {
        /*
         * Have gson deserialize the fingerprint with the FingerprintImpl implementation of
         * Fingerprint.
         */
        return context.deserialize(json, FingerprintImpl.class);
    }

    @Override
    public  JsonElement serialize(Fingerprint src, Type typeOfSrc, JsonSerializationContext context)
    {
        // The runtime class is used instead of typeOfSrc, so the concrete implementation's fields
        // are written; for a FingerprintImpl these include os, user_agent and campaign_data.
        return context.serialize(src, src.getClass());
    }
}
