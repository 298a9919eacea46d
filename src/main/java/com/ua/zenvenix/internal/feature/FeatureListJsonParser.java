/*
 * Turns a features page response into a FeatureList, using a Gson instance that GsonFactory
 * configures for features.
 */
package com.ua.zenvenix.internal.feature;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class FeatureListJsonParser extends AbstractGsonParser<EntityList<Feature>> {
    public FeatureListJsonParser() {
        super(GsonFactory.newFeatureInstance());
    }

    @Override
    protected EntityList<Feature> read(Gson gson, JsonReader json) throws IOException {
        // The TypeToken names the concrete FeatureList class, so Gson instantiates that class
        // rather than the EntityList interface, which it cannot construct.
        Type listType = new TypeToken<FeatureList>(){}.getType();
        return gson.fromJson(json, listType);
    }
}
