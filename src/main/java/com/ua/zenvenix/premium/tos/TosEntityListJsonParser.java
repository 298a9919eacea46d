/*
 * Parses a paged TOS list body into a TosEntityListImpl, using the Tos-configured Gson that the
 * superclass then passes back into read.
 */
package com.ua.zenvenix.premium.tos;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.premium.net.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/***
 *
 * This JsonParser parses the Tos list body.
 */
public class TosEntityListJsonParser extends AbstractGsonParser<EntityList<Tos>> {

    /***
     * Constructor
     */
    public TosEntityListJsonParser() {
        super(GsonFactory.newTosInstance());
    }

    @Override
    protected EntityList<Tos> read(Gson gson, JsonReader in) throws IOException {
        // Targets the concrete TosEntityListImpl so that Gson constructs that class, which is what
        // the method returns as EntityList<Tos>.
        Type type = new TypeToken<TosEntityListImpl>() {
        }.getType();
        EntityList<Tos> tosList = gson.fromJson(in, type);
        return tosList;
    }
}
