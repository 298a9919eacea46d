/*
 * Gson-bound pair that StepTO uses for both its distance and its duration; the unit of value
 * depends on which of those fields holds it.
 */
package com.velvadex.android.api.routeGenius;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A measure of a leg or step as the directions reply gives it: its display text (e.g. "1.2 km")
 * and its value (metres or seconds). Filled by Gson; absent keys stay null.
 */
public class TextValueTO implements Serializable
{
    @SerializedName("text")
    private String text;

    /**
     * Boxed, so an absent value reads null; a step 1.2 km long would carry 1200.0 here.
     */
    @SerializedName("value")
    private Double value;

    public String getText() {
        return text;
    }

    public Double getValue() {
        return value;
    }
}
