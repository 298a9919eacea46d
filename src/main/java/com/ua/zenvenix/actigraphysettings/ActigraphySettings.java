/*
 * Gives the user's ordered recorder priority lists, one for sleep and one for activity, as a
 * resource with its own reference.
 */
package com.ua.zenvenix.actigraphysettings;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Resource;

import java.util.List;

/**
 * Which connected services a user prefers, in order, for sleep and for activity recording.
 */
public interface ActigraphySettings extends Resource<EntityRef<ActigraphySettings>> {

    List<String> getSleepRecorderPriorities();

    List<String> getActivityRecorderPriorities();
}
