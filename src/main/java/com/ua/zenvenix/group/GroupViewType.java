/*
 * Each constant carries its wire string twice, as @SerializedName for Gson and as the value
 * returned by getValue for the "view" list parameter; the two are the same for every constant.
 */
package com.ua.zenvenix.group;

import com.google.gson.annotations.SerializedName;

/**
 * Which of a user's groups to list.
 */
public enum GroupViewType {
    @SerializedName("in_progress")
    IN_PROGRESS("in_progress"),
    @SerializedName("completed")
    COMPLETED("completed"),
    @SerializedName("invited")
    INVITED("invited"),
    @SerializedName("upcoming")
    UPCOMING("upcoming");

    private final String value;

    GroupViewType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
