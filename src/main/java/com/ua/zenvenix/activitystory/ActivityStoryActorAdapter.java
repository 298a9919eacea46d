/*
 * Gson sends every ActivityStoryActor through this adapter because the interface names it in
 * @JsonAdapter. Reading looks at one field and hands the whole object to Gson for one of three
 * concrete actor classes. Writing hands the object back to Gson under its concrete class.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ua.zenvenix.activitystory.actor.ActivityStoryGroupActorImpl;
import com.ua.zenvenix.activitystory.actor.ActivityStoryPageActorImpl;
import com.ua.zenvenix.activitystory.actor.ActivityStoryUserActorImpl;

import java.lang.reflect.Type;

/**
 * Reads an actor by its "type" ("user", "page" or "group"; a user when missing) and writes it by
 * its runtime class.
 */
public class ActivityStoryActorAdapter implements JsonSerializer<ActivityStoryActor>, JsonDeserializer<ActivityStoryActor> {

    @Override
    public ActivityStoryActor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null, array or primitive yields a null actor rather than an exception.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement type = json.getAsJsonObject().get("type");
        // An absent or JSON-null "type" becomes "user". Any other unmatched string also reaches
        // the default branch below, so {"type":"team"} reads as a user actor.
        String name = type == null || type.isJsonNull() ? "user" : type.getAsString();
        switch (name) {
            case "page":
                return context.deserialize(json, ActivityStoryPageActorImpl.class);
            case "group":
                return context.deserialize(json, ActivityStoryGroupActorImpl.class);
            default:
                return context.deserialize(json, ActivityStoryUserActorImpl.class);
        }
    }

    @Override
    public JsonElement serialize(ActivityStoryActor src, Type typeOfSrc, JsonSerializationContext context) {
        // Passing the runtime class makes Gson write the fields of the concrete actor, which the
        // interface itself does not declare.
        return context.serialize(src, src.getClass());
    }
}
