/*
 * Parses a single TOS body into a TosImpl with the Tos-configured Gson.
 */
package com.ua.zenvenix.premium.tos;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.premium.net.GsonFactory;

import java.io.IOException;

/***
 *
 * This JsonParser parses the TOS body.
 */
public class TosJsonParser extends AbstractGsonParser<Tos> {

    /***
     * Constructor
     */
    public TosJsonParser() {
        super(GsonFactory.newTosInstance());
    }

    @Override
    protected Tos read(Gson gson, JsonReader in) throws IOException {
        // Reading straight into TosImpl means TosAdapter is not consulted for the top-level
        // object.
        TosImpl tos = gson.fromJson(in, TosImpl.class);
        return tos;
    }

}
