/*
 * Lists the three kinds of page. @SerializedName maps each constant to its snake_case JSON string
 * for Gson, and getName returns the same string.
 */
package com.ua.zenvenix.page;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a page.
 */
public enum PageTypeEnum {
    @SerializedName("brand")
    BRAND("brand"),
    @SerializedName("public_figure")
    PUBLIC_FIGURE("public_figure"),
    @SerializedName("community")
    COMMUNITY("community");

    private final String value;

    PageTypeEnum(String value) {
        this.value = value;
    }

    public String getName() {
        return value;
    }
}
