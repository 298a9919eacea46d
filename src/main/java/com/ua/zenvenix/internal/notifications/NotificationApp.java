/*
 * Maps each app identifier string to an enum constant, with the same string given to Gson through
 * SerializedName for JSON and kept in value for lookups; parse turns a raw string back into a
 * constant.
 */
package com.ua.zenvenix.internal.notifications;

import com.google.gson.annotations.SerializedName;

public enum NotificationApp {
    @SerializedName("run")
    RUN("run"),
    @SerializedName("run_plus")
    RUN_PLUS("run_plus"),
    @SerializedName("ride")
    RIDE("ride"),
    @SerializedName("ride_plus")
    RIDE_PLUS("ride_plus"),
    @SerializedName("walk")
    WALK("walk"),
    @SerializedName("walk_plus")
    WALK_PLUS("walk_plus"),
    @SerializedName("fitness")
    FITNESS("fitness"),
    @SerializedName("fitness_plus")
    FITNESS_PLUS("fitness_plus"),
    @SerializedName("hike")
    HIKE("hike"),
    @SerializedName("hike_plus")
    HIKE_PLUS("hike_plus"),
    @SerializedName("dog_walk")
    DOG_WALK("dog_walk"),
    @SerializedName("record")
    RECORD("record"),
    @SerializedName("nbafit")
    NBA_FIT("nbafit"),
    @SerializedName("uarun_china")
    UARUN("uarun_china");

    private String value;
    NotificationApp(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the first constant, in declaration order, whose value contains s as a substring, so
     * parse("ride") yields RIDE before RIDE_PLUS is checked; null or no match throws
     * IllegalArgumentException.
     */
    public static NotificationApp parse(String s) {

        if (s != null) {
            for (NotificationApp type : NotificationApp.values()) {
                if (type.getValue().contains(s))
                    return type;
            }
        }
        throw new IllegalArgumentException(s + " is not a valid NotificationApp type");
    }
}
