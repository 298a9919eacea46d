/*
 * Reads a JSON object into an ActivityTypeTemplateImpl field by field, keeping three known string
 * fields and discarding everything else; writing is a no-op.
 */
package com.ua.zenvenix.activitytype;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ActivityTypeTemplateAdapter extends TypeAdapter<ActivityTypeTemplate> {
    @Override
    public void write(JsonWriter out, ActivityTypeTemplate value) throws IOException {
        // serialization is not supported; writes nothing
    }

    @Override
    public ActivityTypeTemplate read(JsonReader in) throws IOException {
        ActivityTypeTemplateImpl activityTypeTemplate = new ActivityTypeTemplateImpl();
        // The top-level value must be a JSON object or beginObject throws; endObject below closes
        // that same object.
        in.beginObject();

        while(in.hasNext()) {
            final String name = in.nextName();
            final JsonToken jsonToken = in.peek();

            // The token type is checked before the name, so a known name with a non-string value,
            // such as "activities_are": 5, is skipped and leaves that field null.
            switch(jsonToken) {
                case STRING:
                    if(name.equals("activities_are")) {
                        // If a name repeats, the later value overwrites the earlier one, so the
                        // last occurrence wins.
                        activityTypeTemplate.activitiesAre = in.nextString();
                    }
                    else if(name.equals("user_action_past")) {
                        activityTypeTemplate.userActionPast = in.nextString();
                    }
                    else if(name.equals("user_action_present")) {
                        activityTypeTemplate.userActionPresent = in.nextString();
                    }
                    else {
                        in.skipValue();
                    }
                    break;
                case NULL:
                    // A null still has to be consumed to advance the reader, and the matching
                    // field simply stays null.
                    in.nextNull();
                    break;
                default:
                    in.skipValue();
                    break;
            }

        }

        in.endObject();
        return activityTypeTemplate;
    }
}
