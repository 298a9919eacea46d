/*
 * Root type of every story object. Gson sends it through ActivityStoryObjectAdapter, which picks
 * the concrete class from "type" and writes the type back when serializing. The SerializedName
 * values below are the JSON strings of each Type.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * What a story is about; its type tells which kind of object it is.
 */
@JsonAdapter(ActivityStoryObjectAdapter.class)
public interface ActivityStoryObject extends Parcelable {

    enum Type {
        @SerializedName("status")
        STATUS,
        @SerializedName("repost")
        REPOST,
        @SerializedName("workout")
        WORKOUT,
        @SerializedName("comment")
        COMMENT,
        @SerializedName("like")
        LIKE,
        @SerializedName("user")
        USER,
        @SerializedName("page")
        PAGE,
        @SerializedName("group")
        GROUP,
        @SerializedName("group_leaderboard")
        GROUP_LEADERBOARD,
        @SerializedName("tout")
        TOUT,
        @SerializedName("ad")
        AD
    }

    /**
     * Supplies the constant the adapter writes as "type" when the concrete class did not write
     * one.
     */
    Type getType();
}
