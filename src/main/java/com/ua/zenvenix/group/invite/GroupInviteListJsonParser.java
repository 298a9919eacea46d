package com.ua.zenvenix.group.invite;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A json parser for {@link GroupInviteList} objects. This class uses a reader to read
 * a {@link GroupInviteList} object from json. The json input must conform
 * to the GroupInviteList specification.
 */
public class GroupInviteListJsonParser extends AbstractGsonParser<GroupInviteList> {

    /**
     * Uses the group Gson configuration, so invites inside the list parse the same way as single
     * invites.
     */
    public GroupInviteListJsonParser() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected GroupInviteList read(Gson gson, JsonReader reader) throws IOException {
        // The token targets the concrete GroupInviteList type, which is what this parser returns.
        Type type = new TypeToken<GroupInviteList>() { }.getType();
        return gson.fromJson(reader, type);
    }
}
