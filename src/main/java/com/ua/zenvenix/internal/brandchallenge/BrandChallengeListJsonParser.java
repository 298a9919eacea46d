/*
 * Reads a whole page of brand challenges from a JSON stream with the brand challenge Gson
 * instance. The entries are typed as the BrandChallenge interface, so that instance's adapters
 * decide the concrete class of each one.
 */
package com.ua.zenvenix.internal.brandchallenge;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class BrandChallengeListJsonParser extends AbstractGsonParser<BrandChallengeList>{

    public BrandChallengeListJsonParser(){
        super(GsonFactory.newBrandChallengeInstance());
    }

    @Override
    protected BrandChallengeList read(Gson gson, JsonReader reader) throws IOException {
        // BrandChallengeList has no type parameters, so this token's type is the same as
        // BrandChallengeList.class.
        Type type = new TypeToken<BrandChallengeList>() {}.getType();
        return gson.fromJson(reader, type);
    }
}
