/*
 * Parses a page of remote connection types from JSON. The constructor gives the base parser a Gson
 * from GsonFactory, and read binds the reader's whole document to RemoteConnectionTypeList in one
 * call.
 */
package com.ua.zenvenix.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

public class RemoteConnectionTypeListJsonParser extends AbstractGsonParser<RemoteConnectionTypeList> {

    public RemoteConnectionTypeListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected RemoteConnectionTypeList read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, RemoteConnectionTypeList.class);
    }
}
