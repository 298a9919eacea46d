/*
 * Reads one GroupPurpose from a JSON stream: read receives a Gson and a reader and lets Gson bind
 * the JSON to the GroupPurpose class.
 */
package com.ua.zenvenix.group.purpose;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parser for the {@link GroupPurpose} class.
 *
 */
public class GroupPurposeJsonParser extends AbstractGsonParser<GroupPurpose> {

    /**
     *  Constructor
     */
    public GroupPurposeJsonParser() {
        // Takes its Gson from GsonFactory.newGroupInstance, so parsing follows whatever
        // configuration that factory method sets up for group entities.
        super(GsonFactory.newGroupInstance());
    }

    // Interface Methods

    @Override
    protected GroupPurpose read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, GroupPurpose.class);
    }
}
