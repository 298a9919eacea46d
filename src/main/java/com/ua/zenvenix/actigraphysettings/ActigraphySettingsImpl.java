package com.ua.zenvenix.actigraphysettings;

import java.util.ArrayList;
import java.util.List;

public class ActigraphySettingsImpl implements ActigraphySettings {

    List<String> sleepRecorderPriorities = new ArrayList<>();
    List<String> activityRecorderPriorities = new ArrayList<>();

    public ActigraphySettingsImpl() {
    }

    public ActigraphySettingsImpl(List<String> sleepRecorderPriorities, List<String> activityRecorderPriorities) {
        this.sleepRecorderPriorities = sleepRecorderPriorities;
        this.activityRecorderPriorities = activityRecorderPriorities;
    }

    @Override
    public List<String> getSleepRecorderPriorities() {
        return sleepRecorderPriorities;
    }

    @Override
    public List<String> getActivityRecorderPriorities() {
        return activityRecorderPriorities;
    }
}
