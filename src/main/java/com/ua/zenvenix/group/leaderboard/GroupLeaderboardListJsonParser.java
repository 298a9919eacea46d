/*
 * Turns a page response of leaderboard rows into a GroupLeaderboardList using a Gson from
 * GsonFactory's group setup.
 */
package com.ua.zenvenix.group.leaderboard;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Parses a page of GroupLeaderboard entities into a {@link GroupLeaderboardList}.
 */
public class GroupLeaderboardListJsonParser extends AbstractGsonParser<EntityList<GroupLeaderboard>> {

    public GroupLeaderboardListJsonParser() {
        super(GsonFactory.newGroupInstance());
    }

    @Override
    protected EntityList<GroupLeaderboard> read(Gson gson, JsonReader reader) throws IOException {
        // The concrete list class is named so that Gson builds the subclass that knows the
        // group_leaderboards list key.
        return gson.fromJson(reader, GroupLeaderboardList.class);
    }
}
