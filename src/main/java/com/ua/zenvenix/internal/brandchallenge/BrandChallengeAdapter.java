/*
 * Gson adapter that maps the BrandChallenge interface to concrete classes. Reading always builds a
 * BrandChallengeImpl. Writing serializes the value as its runtime class, so that class's own
 * fields are written rather than the interface's.
 */
package com.ua.zenvenix.internal.brandchallenge;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Json Adapter for derived challenge types.
 */
public class BrandChallengeAdapter implements
        JsonDeserializer<BrandChallenge>,
        JsonSerializer<BrandChallenge> {

    @Override
    public BrandChallenge deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Passing the concrete class instead of the requested interface type lets Gson read the
        // fields reflectively instead of selecting an adapter for the interface again.
        return context.deserialize(json, BrandChallengeImpl.class);
    }

    @Override
    public JsonElement serialize(BrandChallenge src, Type typeOfSrc, JsonSerializationContext context) {
        // Calls getClass on src, so src must not be null here.
        return context.serialize(src, src.getClass());
    }

}
