/*
 * Serialises a leaderboard row to JSON through a Gson from GsonFactory's group setup; the write
 * hook receives the stream to fill.
 */
package com.ua.zenvenix.group.leaderboard;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a GroupLeaderboard as JSON, by its runtime class.
 */
public class GroupLeaderboardJsonWriter extends AbstractGsonWriter<GroupLeaderboard> {

    public GroupLeaderboardJsonWriter() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected void write(GroupLeaderboard entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, writer);
    }
}
