/*
 * Lists the kinds of gear. Each constant's string is both its Gson wire name and the value
 * GearListRef.Builder sends as the gear_type parameter.
 */
package com.ua.zenvenix.gear;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a gear item.
 */
public enum GearType {
    @SerializedName("footwear")
    FOOTWEAR("footwear"),
    @SerializedName("apparel")
    APPAREL("apparel"),
    @SerializedName("device")
    DEVICE("device");

    private final String value;

    GearType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
