/*
 * Parses user stats JSON with its own Gson from GsonFactory.newUserStatsInstance rather than one
 * passed in. It reads straight into UserStats with no transfer object.
 */
package com.ua.zenvenix.user.stats;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class UserStatsJsonParser extends AbstractGsonParser<UserStats> {

    public UserStatsJsonParser() {
        super(GsonFactory.newUserStatsInstance());
    }

    @Override
    protected UserStats read(Gson gson, JsonReader reader) throws IOException {
        // UserStats is not generic, so this token's type equals UserStats.class.
        Type type = new TypeToken<UserStats>() {}.getType();
        UserStats stats = gson.fromJson(reader, type);
        return stats;
    }
}
