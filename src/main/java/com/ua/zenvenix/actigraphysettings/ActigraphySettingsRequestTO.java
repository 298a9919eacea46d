/*
 * Carries the two priority lists under their snake_case JSON keys for sending.
 */
package com.ua.zenvenix.actigraphysettings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The JSON form of the actigraphy settings as sent.
 */
public class ActigraphySettingsRequestTO {

    @SerializedName("sleep_recorder_priorities")
    List<String> sleepRecorderPriorities;

    @SerializedName("activity_recorder_priorities")
    List<String> activityRecorderPriorities;

    public ActigraphySettingsRequestTO() {
    }

    public static ActigraphySettingsRequestTO toTransferObject(ActigraphySettings settings) {
        // A null settings object gives null, not an object with null lists.
        if (settings == null) {
            return null;
        }
        ActigraphySettingsRequestTO to = new ActigraphySettingsRequestTO();
        // The lists are shared with the settings, not copied.
        to.sleepRecorderPriorities = settings.getSleepRecorderPriorities();
        to.activityRecorderPriorities = settings.getActivityRecorderPriorities();
        return to;
    }
}
