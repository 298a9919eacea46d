/*
 * The verbs of a story. Each constant carries the same lowercase word as its JSON name.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

/**
 * What the actor of a story did.
 */
public enum ActivityStoryVerb {
    @SerializedName("post")
    POST("post"),
    @SerializedName("repost")
    REPOST("repost"),
    @SerializedName("complete")
    COMPLETE("complete"),
    @SerializedName("like")
    LIKE("like"),
    @SerializedName("comment")
    COMMENT("comment"),
    @SerializedName("friend")
    FRIEND("friend"),
    @SerializedName("join")
    JOIN("join"),
    @SerializedName("achieve")
    ACHIEVE("achieve"),
    @SerializedName("win")
    WIN("win"),
    @SerializedName("follow")
    FOLLOW("follow");

    /**
     * getValue returns that word, so LIKE gives "like". The JSON name and this value must be
     * changed together.
     */
    private final String value;

    ActivityStoryVerb(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
