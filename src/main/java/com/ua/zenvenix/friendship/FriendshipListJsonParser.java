/*
 * Reads a page of friendships from a JSON stream with a GsonFactory Gson instance, binding it to
 * the concrete FriendshipListImpl, which is returned as the generic entity list the list-fetch
 * paths expect.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of Friendship entities into a {@link FriendshipList}.
 */
public class FriendshipListJsonParser extends AbstractGsonParser<EntityList<Friendship>> {

    public FriendshipListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Friendship> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, FriendshipListImpl.class);
    }
}
