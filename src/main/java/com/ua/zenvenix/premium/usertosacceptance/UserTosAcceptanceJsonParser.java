/*
 * Turns a JSON stream into a UserTosAcceptance: the base parser gets the Gson built by
 * GsonFactory.newUserTosAcceptanceInstance, and read hands the reader to that Gson together with
 * the entity class.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.premium.net.GsonFactory;

import java.io.IOException;

public class UserTosAcceptanceJsonParser extends AbstractGsonParser<UserTosAcceptance> {

    public UserTosAcceptanceJsonParser() {
        super(GsonFactory.newUserTosAcceptanceInstance());
    }

    @Override
    protected UserTosAcceptance read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, UserTosAcceptance.class);
    }
}
