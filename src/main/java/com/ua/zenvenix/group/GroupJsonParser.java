package com.ua.zenvenix.group;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A json parser for {@link Group} objects. This class uses a reader to read
 * a {@link Group} object from json. The json input must conform
 * to the Group specification.
 */
public class GroupJsonParser extends AbstractGsonParser<Group> {

    /**
     * Uses the Gson instance from newGroupInstance, so any adapters registered there for group
     * types apply while parsing.
     */
    public GroupJsonParser() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected Group read(Gson gson, JsonReader reader) throws IOException {
        // The type token pins the target to Group, so Gson builds a Group rather than some subtype
        // or raw map.
        Type type = new TypeToken<Group>() { }.getType();
        return gson.fromJson(reader, type);
    }
}
