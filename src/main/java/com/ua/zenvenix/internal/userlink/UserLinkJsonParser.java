package com.ua.zenvenix.internal.userlink;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.io.IOException;

/**
 * UserLinkJsonParser is used to parse JSON representations of {@link UserLink} objects.
 */
public class UserLinkJsonParser extends AbstractGsonParser<UserLink> {

    /**
     * Constructs a new JsonParser for an {@link UserLink} object.
     */
    public UserLinkJsonParser() {
        super(GsonFactory.newUserLinkInstance());
    }
    
    @Override
    protected UserLink read(Gson gson, JsonReader reader) throws IOException {
    	// Parsing goes through the Gson instance built by GsonFactory, which is expected to route
    	// UserLink to its registered adapter.
    	UserLink userLink = gson.fromJson(reader, UserLink.class);
    	
        return userLink;
    }
}
