/*
 * Gson-bound award record nested in a course's user stats; the short name is its only field.
 */
package com.velvadex.android.api.routeCourses.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An award the user holds on a course; the short name picks its icon.
 */
public class AchievementTO implements Serializable
{
    @SerializedName("short_name")
    private String shortName;

    /**
     * Null when the reply has no short_name key.
     */
    public String getShortName() {
        return shortName;
    }
}
