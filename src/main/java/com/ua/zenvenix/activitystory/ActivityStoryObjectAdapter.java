/*
 * Gson sends every ActivityStoryObject through this adapter because the interface names it.
 * Reading switches on the "type" string, picks a concrete class and lets Gson fill it. Writing
 * serializes the runtime class and adds a "type" from getType when none was written. Several Type
 * constants, such as like, page and ad, have no branch of their own and fall to the default.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ua.zenvenix.activitystory.object.ActivityStoryCommentObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryGroupLeaderboardObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryGroupObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryProductCarouselObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryRepostObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryStatusObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryToutObjectImpl;
import com.ua.zenvenix.activitystory.object.ActivityStoryUserObjectImpl;

import java.lang.reflect.Type;

/**
 * Reads a story object by its "type" and writes it by its runtime class together with its type.
 * A workout object is read as the internal workout object, which adds the session template. A
 * tout with products is read as a product carousel. An unknown type is read as a status.
 */
public class ActivityStoryObjectAdapter implements JsonSerializer<ActivityStoryObject>, JsonDeserializer<ActivityStoryObject> {

    @Override
    public ActivityStoryObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Non-object JSON, such as null or a bare string, gives a null object.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        JsonElement type = object.get("type");
        // An absent or null type becomes the empty string, which matches no case and so reads as a
        // status.
        String name = type == null || type.isJsonNull() ? "" : type.getAsString();
        switch (name) {
            case "workout":
                return context.deserialize(json, com.ua.zenvenix.internal.activitystory.object.ActivityStoryWorkoutObjectImpl.class);
            case "repost":
                return context.deserialize(json, ActivityStoryRepostObjectImpl.class);
            case "comment":
                return context.deserialize(json, ActivityStoryCommentObjectImpl.class);
            case "user":
                return context.deserialize(json, ActivityStoryUserObjectImpl.class);
            case "group":
                return context.deserialize(json, ActivityStoryGroupObjectImpl.class);
            case "group_leaderboard":
                return context.deserialize(json, ActivityStoryGroupLeaderboardObjectImpl.class);
            case "tout":
                // Only the presence of the "products" key decides. {"type":"tout","products":null}
                // still reads as a product carousel, because has is true for a key holding JSON
                // null.
                if (object.has("products")) {
                    return context.deserialize(json, ActivityStoryProductCarouselObjectImpl.class);
                }
                return context.deserialize(json, ActivityStoryToutObjectImpl.class);
            default:
                // Covers "status" and every unmatched value. "like", "page" and "ad" all arrive
                // here and are read as a status object.
                return context.deserialize(json, ActivityStoryStatusObjectImpl.class);
        }
    }

    @Override
    public JsonElement serialize(ActivityStoryObject src, Type typeOfSrc, JsonSerializationContext context) {
        // Passing the runtime class makes Gson write the fields of the concrete object rather than
        // those of the interface.
        JsonElement json = context.serialize(src, src.getClass());
        // A "type" already written by the class wins. Otherwise getType supplies one. A null type
        // or a non-object result is left unchanged.
        if (json.isJsonObject() && src.getType() != null && !json.getAsJsonObject().has("type")) {
            // Gson writes the enum by its SerializedName, so GROUP_LEADERBOARD becomes
            // "group_leaderboard".
            json.getAsJsonObject().add("type", context.serialize(src.getType()));
        }
        return json;
    }
}
