/*
 * Enumerates the friendship states; each constant holds the same lower-case string that Gson reads
 * and writes for it, and getValue returns that string.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.annotations.SerializedName;

/**
 * The state of a friendship between two users.
 */
public enum FriendshipStatus {
    @SerializedName("active")
    ACTIVE("active"),
    @SerializedName("pending")
    PENDING("pending"),
    @SerializedName("none")
    NONE("none");

    private final String value;

    FriendshipStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
