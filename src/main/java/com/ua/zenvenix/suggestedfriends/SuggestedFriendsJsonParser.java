/*
 * Reads JSON into a SuggestedFriends using the Gson given to the constructor. The concrete
 * SuggestedFriendsImpl class is passed so that Gson knows which type to build.
 */
package com.ua.zenvenix.suggestedfriends;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;

import java.io.IOException;

public class SuggestedFriendsJsonParser extends AbstractGsonParser<SuggestedFriends> {
    public SuggestedFriendsJsonParser(Gson gson) {
        super(gson);
    }

    @Override
    protected SuggestedFriends read(Gson gson, JsonReader reader) throws IOException {


        return gson.fromJson(reader, SuggestedFriendsImpl.class);
    }
}
