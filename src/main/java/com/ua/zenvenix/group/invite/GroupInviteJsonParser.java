package com.ua.zenvenix.group.invite;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * A json parser for {@link GroupInvite} objects. This class uses a reader to read
 * a {@link GroupInvite} object from json. The json input must conform
 * to the GroupInvite specification.
 */
public class GroupInviteJsonParser extends AbstractGsonParser<GroupInvite> {

    /**
     * Invites are parsed with the group Gson instance, so they share its adapters and naming
     * rules.
     */
    public GroupInviteJsonParser() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected GroupInvite read(Gson gson, JsonReader reader) throws IOException {
        // A plain class literal is enough here because GroupInvite is not generic.
        return gson.fromJson(reader, GroupInvite.class);
    }
}
