/*
 * Gson adapter for activity stories. Deserializing fills ActivityStoryImpl, then sets the first
 * place found under '_embedded' and lets the template read its arguments from the raw JSON.
 * Serializing delegates to the value's runtime class.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.place.PlaceImpl;

import java.lang.reflect.Type;

public class ActivityStoryAdapter implements
        JsonSerializer<ActivityStory>, JsonDeserializer<ActivityStory> {

    @Override
    public ActivityStory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        final ActivityStory story;
        try {
            story = context.deserialize(json, ActivityStoryImpl.class);

            // Set Place
            ((ActivityStoryImpl) story).setPlace(deserializePlace(json.getAsJsonObject().get("_embedded"), context));

            // The template, when present, must be an ActivityStoryTemplateImpl for this cast to
            // succeed.
            ActivityStoryTemplateImpl template = (ActivityStoryTemplateImpl) story.getTemplate();
            if(template != null) {
                template.fillTemplateArgs(json.getAsJsonObject());
            }
            
        } catch (JsonParseException e) {
            UaLog.error("Unable to parse ActivityStory=" + json, e);
            // A parse failure is logged and replaced by an empty story, so JsonParseException does
            // not leave this method.
            return new ActivityStoryImpl();
        }

        return story;
    }

    @Override
    public JsonElement serialize(ActivityStory src, Type typeOfSrc, JsonSerializationContext context) {
        // Using the runtime class rather than the declared interface lets Gson see the
        // implementation's fields.
        return context.serialize(src, src.getClass());
    }

    private Place deserializePlace(JsonElement json, JsonDeserializationContext context)
            throws JsonParseException {

        // A story without '_embedded' simply has no place.
        if (json == null) return null;

        final Place place;
        try {
            // Get place from '_embedded'
            JsonElement placeElement = json.getAsJsonObject().get("place");

            if(placeElement == null) {
                place = null;
            } else {
                // Only the first element of the 'place' array is used; an empty array makes get(0)
                // throw IndexOutOfBoundsException, which this catch does not handle.
                place = context.deserialize(placeElement.getAsJsonArray().get(0), PlaceImpl.class);
            }
        } catch (JsonParseException e) {
            UaLog.error("Unable to parse embedded Place=" + json, e);
            return null;
        }

        return place;
    }
}
