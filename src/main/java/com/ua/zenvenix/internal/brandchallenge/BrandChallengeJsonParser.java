/*
 * Reads a single brand challenge from a JSON stream using the Gson instance from
 * GsonFactory.newBrandChallengeInstance. It asks for the BrandChallenge interface type, so the
 * concrete class is chosen by the type adapters of that Gson instance.
 */
package com.ua.zenvenix.internal.brandchallenge;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

public class BrandChallengeJsonParser extends AbstractGsonParser<BrandChallenge>{

    public BrandChallengeJsonParser(){
        super(GsonFactory.newBrandChallengeInstance());
    }

    @Override
    protected BrandChallenge read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, BrandChallenge.class);
    }
}
