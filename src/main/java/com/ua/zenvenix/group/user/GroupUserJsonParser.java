/*
 * Reads one GroupUser from a JSON stream by handing the reader to Gson, which binds it to the
 * GroupUser class.
 */
package com.ua.zenvenix.group.user;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parser for the {@link GroupUser} class.
 *
 */
public class GroupUserJsonParser extends AbstractGsonParser<GroupUser> {

    /**
     *  Constructor
     */
    public GroupUserJsonParser() {
        // Uses the group Gson from GsonFactory, so group users parse under the same factory
        // configuration as the other group entities.
        super(GsonFactory.newGroupInstance());
    }

    // Interface Methods

    @Override
    protected GroupUser read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, GroupUser.class);
    }
}
