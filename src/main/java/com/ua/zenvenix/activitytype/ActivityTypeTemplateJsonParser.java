/*
 * Parses an ActivityTypeTemplate from a raw stream by wrapping it in a JsonReader and handing it
 * to a new ActivityTypeTemplateAdapter.
 */
package com.ua.zenvenix.activitytype;

import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ActivityTypeTemplateJsonParser implements JsonParser<ActivityTypeTemplate> {

    @Override
    public ActivityTypeTemplate parse(InputStream inputStream) throws IOException {
        // The reader decodes with the platform default charset, and the stream is not closed here.
        JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream));
        return new ActivityTypeTemplateAdapter().read(jsonReader);
    }
}
