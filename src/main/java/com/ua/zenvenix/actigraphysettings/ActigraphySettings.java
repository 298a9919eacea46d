package com.ua.zenvenix.actigraphysettings;

import java.util.List;

/**
 * Which connected services a user prefers, in order, for sleep and for activity recording.
 */
public interface ActigraphySettings {

    List<String> getSleepRecorderPriorities();

    List<String> getActivityRecorderPriorities();
}
