/*
 * Declares the parcelable actor of a story; ActivityStoryActorAdapter picks the concrete class
 * from the JSON "type", whose strings the Type constants below name.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * Who did what a story tells: a user, a page or a group.
 */
@JsonAdapter(ActivityStoryActorAdapter.class)
public interface ActivityStoryActor extends Parcelable {

    enum Type {
        @SerializedName("user")
        USER,
        @SerializedName("page")
        PAGE,
        @SerializedName("group")
        GROUP
    }

    Type getType();

    String getId();
}
