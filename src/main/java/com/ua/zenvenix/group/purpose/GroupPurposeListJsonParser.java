/*
 * Reads a whole GroupPurposeList from JSON with the same group Gson configuration as the
 * single-item parser, describing the target through a TypeToken rather than a class literal.
 */
package com.ua.zenvenix.group.purpose;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Parser for the {@link GroupPurposeList} class.
 *
 */
public class GroupPurposeListJsonParser extends AbstractGsonParser<GroupPurposeList> {

    /**
     *  Constructor
     */
    public GroupPurposeListJsonParser() {
        super(GsonFactory.newGroupInstance());
    }

    // Interface Methods

    @Override
    protected GroupPurposeList read(Gson gson, JsonReader reader) throws IOException {
        // The anonymous TypeToken subclass records the full GroupPurposeList type, so Gson can
        // resolve its field types, including any generic element type, when binding.
        Type type = new TypeToken<GroupPurposeList>(){}.getType();
        return gson.fromJson(reader, type);
    }
}
