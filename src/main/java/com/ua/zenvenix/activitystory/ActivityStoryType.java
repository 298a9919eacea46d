/*
 * Feed kinds whose JSON names and getValue strings are the same lowercase words, so either one
 * gives the text form of a kind.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of activity feed to list.
 */
public enum ActivityStoryType {
    @SerializedName("community")
    COMMUNITY("community"),
    @SerializedName("friends")
    FRIENDS("friends"),
    @SerializedName("user")
    USER("user"),
    @SerializedName("workout")
    WORKOUT("workout"),
    @SerializedName("group")
    GROUP("group"),
    @SerializedName("page")
    PAGE("page");

    private final String value;

    ActivityStoryType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
