/*
 * Names the two page views. Gson reads and writes each constant as its lowercase string, and
 * getName returns the same string.
 */
package com.ua.zenvenix.page;

import com.google.gson.annotations.SerializedName;

/**
 * Which pages to list.
 */
public enum PageListViewEnum {
    @SerializedName("suggested")
    SUGGESTED("suggested"),
    @SerializedName("followed")
    FOLLOWED("followed");

    private final String value;

    PageListViewEnum(String value) {
        this.value = value;
    }

    public String getName() {
        return value;
    }
}
