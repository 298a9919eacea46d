/*
 * Parses one page of Promotional preferences into a PromotionalList, using the Gson from
 * GsonFactory.newPromotionalInstance.
 */
package com.ua.zenvenix.internal.promotional;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class PromotionalListJsonParser extends AbstractGsonParser<PromotionalList> {

    public PromotionalListJsonParser() {
        super(GsonFactory.newPromotionalInstance());
    }

    @Override
    protected PromotionalList read(Gson gson, JsonReader reader) throws IOException {
        // The token names the concrete PromotionalList class so that Gson builds that type. Since
        // the class is not generic, it resolves to the same Type as PromotionalList.class.
        Type type = new TypeToken<PromotionalList>() {
        }.getType();
        return gson.fromJson(reader, type);
    }
}
