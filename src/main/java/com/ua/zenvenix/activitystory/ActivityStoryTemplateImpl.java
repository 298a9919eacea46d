/*
 * Gson reads the title and subtitle texts, but the place values are not part of that JSON.
 * fillTemplateArgs must therefore be called with the story's JSON object before getTitleArgs holds
 * anything. Each call rebuilds the values, keyed by place path in the order the places appear in
 * the title. The parcel carries the texts and the values together.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A story title template. Its places ("{object.title}", "{actor.first_name}", ...) name paths in
 * the story's JSON; {@link #fillTemplateArgs(JsonObject)} reads their values from there.
 */
public class ActivityStoryTemplateImpl implements ActivityStoryTemplate {

    /**
     * Matches a brace pair with no brace inside it, and group 1 is the path. For example,
     * "{actor.first_name}" yields actor.first_name, while "{}" never matches.
     */
    private static final Pattern PLACE = Pattern.compile("\\{([^{}]+)\\}");

    @SerializedName("title")
    String titleTemplate;

    @SerializedName("subtitle")
    String subtitleTemplate;

    /**
     * Transient, so Gson neither reads nor writes it. The LinkedHashMap keeps the places in title
     * order.
     */
    transient HashMap<String, Object> titleArgs = new LinkedHashMap<>();

    public ActivityStoryTemplateImpl() {
    }

    @Override
    public String getTitleTemplate() {
        return titleTemplate;
    }

    @Override
    public Map<String, Object> getTitleArgs() {
        // Never returns null: a missing map is replaced with a new empty one.
        if (titleArgs == null) {
            titleArgs = new LinkedHashMap<>();
        }
        return titleArgs;
    }

    /**
     * Looks up the value of each place of the title in the story JSON. A place whose path leads
     * nowhere, or to an object, gets no value.
     */
    public void fillTemplateArgs(JsonObject story) {
        // Old values are cleared first, so a null title or a null story leaves the map empty
        // rather than holding stale values.
        getTitleArgs().clear();
        if (titleTemplate == null || story == null) {
            return;
        }
        Matcher matcher = PLACE.matcher(titleTemplate);
        while (matcher.find()) {
            String path = matcher.group(1);
            JsonElement value = story;
            // Walks one key per dot. For "{object.distance}" on {"object":{"distance":5.2}}, it
            // steps into object and then reads distance, which is 5.2.
            for (String key : path.split("\\.")) {
                // A missing key, or a non-object partway along the path, ends the walk with no
                // value.
                if (value == null || !value.isJsonObject()) {
                    value = null;
                    break;
                }
                value = value.getAsJsonObject().get(key);
            }
            if (value != null && value.isJsonPrimitive()) {
                // Numbers keep their Number value, and every other primitive becomes a string, so
                // true is stored as "true". A JSON null is not a primitive and is skipped. A place
                // used twice just writes the same key again.
                titleArgs.put(path, value.getAsJsonPrimitive().isNumber()
                        ? value.getAsNumber() : value.getAsString());
            }
        }
    }

    @Override
    public String toString() {
        return titleTemplate == null ? "" : titleTemplate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleTemplate);
        dest.writeString(subtitleTemplate);
        dest.writeMap(titleArgs);
    }

    @SuppressWarnings("unchecked")
    private ActivityStoryTemplateImpl(Parcel in) {
        titleTemplate = in.readString();
        subtitleTemplate = in.readString();
        titleArgs = new LinkedHashMap<>();
        in.readMap(titleArgs, ActivityStoryTemplateImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryTemplateImpl> CREATOR = new Parcelable.Creator<ActivityStoryTemplateImpl>() {
        public ActivityStoryTemplateImpl createFromParcel(Parcel source) {
            return new ActivityStoryTemplateImpl(source);
        }

        public ActivityStoryTemplateImpl[] newArray(int size) {
            return new ActivityStoryTemplateImpl[size];
        }
    };
}
