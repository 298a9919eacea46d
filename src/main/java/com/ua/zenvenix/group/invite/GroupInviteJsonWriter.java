package com.ua.zenvenix.group.invite;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * A json writer for {@link GroupInvite} objects. This class uses a writer to write
 * a {@link GroupInvite} object to json. The json output will conform
 * to the GroupInvite specification.
 */
public class GroupInviteJsonWriter extends AbstractGsonWriter<GroupInvite> {

    /**
     * Writes with the group Gson instance, the same one the invite parser uses to read.
     */
    public GroupInviteJsonWriter() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected void write(GroupInvite groupInvite, Gson gson, OutputStreamWriter writer) throws IOException {
        // Without a type argument Gson serializes using the runtime class of the invite passed in.
        gson.toJson(groupInvite, writer);
    }
}
