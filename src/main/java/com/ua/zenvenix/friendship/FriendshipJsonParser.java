/*
 * Reads one friendship from a JSON stream with a Gson instance from GsonFactory, binding to
 * FriendshipImpl because Gson cannot instantiate the Friendship interface.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a Friendship response into a {@link FriendshipImpl}.
 */
public class FriendshipJsonParser extends AbstractGsonParser<Friendship> {

    public FriendshipJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Friendship read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, FriendshipImpl.class);
    }
}
