/*
 * Reads the JSON into a UserTO with a Gson from GsonFactory, then lets UserTO build the UserImpl,
 * so JSON names and conversions live in the transfer object.
 */
package com.ua.zenvenix.user;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a user response through its transfer object into a {@link UserImpl}.
 */
public class UserJsonParser extends AbstractGsonParser<User> {

    public UserJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected User read(Gson gson, JsonReader reader) throws IOException {
        UserTO to = gson.fromJson(reader, UserTO.class);
        return UserTO.fromTransferObject(to);
    }
}
