/*
 * Deserializes one ActivityType from JSON with the same GsonFactory activity type configuration as
 * the list parser. AbstractGsonParser hands in the Gson and the JsonReader.
 */
package com.ua.zenvenix.activitytype;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class ActivityTypeParser extends AbstractGsonParser<ActivityType> {

    public ActivityTypeParser() {
        super(GsonFactory.newActivityTypeInstance());
    }

    @Override
    protected ActivityType read(Gson gson, JsonReader reader) throws IOException {
        // The TypeToken supplies the Type that Gson uses to choose its adapter for ActivityType.
        Type type = new TypeToken<ActivityType>(){}.getType();
        return gson.fromJson(reader, type);
    }

}
