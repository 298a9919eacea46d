package com.ua.zenvenix.group;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A json parser for {@link com.ua.zenvenix.group.GroupList} objects. This class uses a reader to read
 * a {@link com.ua.zenvenix.group.GroupList} object from json. The json input must conform
 * to the GroupList specification.
 */
public class GroupListJsonParser extends AbstractGsonParser<EntityList<Group>> {

    /**
     * Uses the same Gson setup as the single-group parser, so list entries decode exactly like
     * standalone groups.
     */
    public GroupListJsonParser() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected EntityList<Group> read(Gson gson, JsonReader reader) throws IOException {
    	// The token names the concrete GroupList type, which Gson can instantiate; the method
    	// still returns it through the EntityList<Group> interface.
    	Type type = new TypeToken<GroupList>() { }.getType();
        return gson.fromJson(reader, type);
    }
}
