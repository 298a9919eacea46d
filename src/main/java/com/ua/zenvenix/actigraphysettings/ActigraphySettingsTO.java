/*
 * Receives the two priority lists from JSON under their snake_case keys and turns them into an
 * ActigraphySettingsImpl.
 */
package com.ua.zenvenix.actigraphysettings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON form of the actigraphy settings as read.
 */
public class ActigraphySettingsTO {

    @SerializedName("sleep_recorder_priorities")
    List<String> sleepRecorderPriorities;

    @SerializedName("activity_recorder_priorities")
    List<String> activityRecorderPriorities;

    public ActigraphySettingsTO() {
    }

    /**
     * Missing lists are read as empty.
     */
    public static ActigraphySettingsImpl fromTransferObject(ActigraphySettingsTO to) {
        // Null input gives null settings.
        if (to == null) {
            return null;
        }
        // Example: JSON holding only sleep_recorder_priorities gives settings with that list and
        // an empty activity list. Lists that are present are passed on as the same objects.
        return new ActigraphySettingsImpl(
                to.sleepRecorderPriorities == null ? new ArrayList<String>() : to.sleepRecorderPriorities,
                to.activityRecorderPriorities == null ? new ArrayList<String>() : to.activityRecorderPriorities);
    }
}
