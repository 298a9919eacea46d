package com.ua.zenvenix.group;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

/**
 * A json writer for {@link Group} objects. This class uses a writer to write
 * a {@link Group} object to json. The json output will conform
 * to the Group specification.
 */
public class GroupJsonWriter extends AbstractGsonWriter<Group> {

    /**
     * Shares the Gson configuration from newGroupInstance with the parsers, so written json
     * follows the same field mapping they read.
     */
    public GroupJsonWriter() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected void write(Group group, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing the Group type token makes Gson serialize against Group's declared type instead
        // of the runtime class of the argument.
        Type type = new TypeToken<Group>() { }.getType();
        gson.toJson(group, type, writer);
    }
}
