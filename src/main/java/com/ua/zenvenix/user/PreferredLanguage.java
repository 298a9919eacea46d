/*
 * Lists the supported languages, each carrying a locale code that Gson also uses as its JSON name
 * through SerializedName, so serialized values and getCode agree.
 */
package com.ua.zenvenix.user;

import com.google.gson.annotations.SerializedName;

public enum PreferredLanguage {

    /**
     * Codes mix region-qualified tags such as en-US with bare language tags such as pt.
     */
    @SerializedName("en-US")
    ENGLISH("en-US"),
    @SerializedName("ja-JP")
    JAPANESE("ja-JP"),
    @SerializedName("zh-CN")
    CHINESE("zh-CN"),
    @SerializedName("pt")
    PORTUGUESE("pt"),
    @SerializedName("it")
    ITALIAN("it"),
    @SerializedName("es")
    SPANISH("es"),
    @SerializedName("fr")
    FRENCH("fr"),
    @SerializedName("de")
    GERMAN("de"),
    @SerializedName("nl")
    DUTCH("nl");

    String code;

    PreferredLanguage(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
