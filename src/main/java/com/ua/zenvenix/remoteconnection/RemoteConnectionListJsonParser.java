/*
 * Reads a RemoteConnectionList from JSON with the Gson from the general GsonFactory.newInstance,
 * not the premium factory, deserializing the whole stream into the list class.
 */
package com.ua.zenvenix.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

public class RemoteConnectionListJsonParser extends AbstractGsonParser<RemoteConnectionList> {

    public RemoteConnectionListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected RemoteConnectionList read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, RemoteConnectionList.class);
    }
}
