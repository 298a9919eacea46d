/*
 * Reads a GroupUserList from JSON with the group Gson configuration, building the target type
 * through a TypeToken.
 */
package com.ua.zenvenix.group.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Parser for the {@link GroupUserList} class.
 *
 */
public class GroupUserListJsonParser extends AbstractGsonParser<GroupUserList> {

    /**
     *  Constructor
     */
    public GroupUserListJsonParser() {
        super(GsonFactory.newGroupInstance());
    }

    // Interface Methods

    @Override
    protected GroupUserList read(Gson gson, JsonReader reader) throws IOException {
        // The TypeToken captures the complete GroupUserList type so Gson can map its fields,
        // generic ones included, instead of relying on a raw class.
        Type type = new TypeToken<GroupUserList>(){}.getType();
        return gson.fromJson(reader, type);
    }
}
