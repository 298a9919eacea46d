/*
 * Serializes a GroupUser to JSON with the group Gson configuration, writing the text directly into
 * the OutputStreamWriter it is given.
 */
package com.ua.zenvenix.group.user;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writer for the {@link GroupUser} class.
 *
 */
public class GroupUserJsonWriter extends AbstractGsonWriter<GroupUser> {

    /**
     * Uses the same factory method as the group parsers, so reading and writing group users follow
     * one configuration.
     */
    public GroupUserJsonWriter() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected void write(GroupUser groupUser, Gson gson, OutputStreamWriter writer) throws IOException {
        // Gson picks the adapter from the runtime class of groupUser; a null groupUser is written
        // as the JSON literal null.
        gson.toJson(groupUser, writer);
    }
}
