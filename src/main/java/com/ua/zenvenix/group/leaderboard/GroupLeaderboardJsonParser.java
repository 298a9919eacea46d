/*
 * Turns a leaderboard JSON response into a GroupLeaderboardImpl using a Gson from GsonFactory's
 * group setup.
 */
package com.ua.zenvenix.group.leaderboard;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a GroupLeaderboard response into a {@link GroupLeaderboardImpl}.
 */
public class GroupLeaderboardJsonParser extends AbstractGsonParser<GroupLeaderboard> {

    public GroupLeaderboardJsonParser() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected GroupLeaderboard read(Gson gson, JsonReader reader) throws IOException {
        // Gson needs the concrete class here, since it cannot build the GroupLeaderboard
        // interface.
        return gson.fromJson(reader, GroupLeaderboardImpl.class);
    }
}
