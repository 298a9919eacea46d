/*
 * Deserializes JSON into an ActivityTypeList with the Gson instance from
 * GsonFactory.newActivityTypeInstance. AbstractGsonParser supplies that Gson and a JsonReader to
 * read from.
 */
package com.ua.zenvenix.activitytype;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class ActivityTypeListJsonParser extends AbstractGsonParser<ActivityTypeList> {

    public ActivityTypeListJsonParser() {
        super(GsonFactory.newActivityTypeInstance());
    }

    @Override
    protected ActivityTypeList read(Gson gson, JsonReader reader) throws IOException {
        // The anonymous TypeToken subclass yields the reflective Type that Gson uses to pick its
        // adapter.
        Type type = new TypeToken<ActivityTypeList>(){}.getType();
        return gson.fromJson(reader, type);
    }

}
