/*
 * Holds the same seven values as SendToRemoteConfigEvent, five flags and two strings, with
 * identical constructor order and accessor names. The two differ only in class, so the type alone
 * tells a start event from a config event.
 */
package com.velvadex.android.remote.events.remote;

public class SendToRemoteStartEvent {

    private boolean mMetric;
    private boolean mHasHeartRate;
    private boolean mCalculateCalories;
    private boolean mSpeed;
    private boolean mHasDistance;
    private String mActivityVerb;
    private String mActivityName;

    /**
     * Values are stored with no checks: null strings pass straight to getActivityVerb and
     * getActivityName, and the five boolean arguments compile in any order, so callers must match
     * this one.
     */
    public SendToRemoteStartEvent(boolean metric, boolean hasHeartRate, boolean calculateCalories, boolean speed,
                                  boolean hasDistance, String activityVerb, String activityName) {
        mMetric = metric;
        mHasHeartRate = hasHeartRate;
        mCalculateCalories = calculateCalories;
        mSpeed = speed;
        mHasDistance = hasDistance;
        mActivityVerb = activityVerb;
        mActivityName = activityName;
    }

    public boolean isMetric() {
        return mMetric;
    }

    public boolean isHasHeartRate() {
        return mHasHeartRate;
    }

    public boolean isCalculateCalories() {
        return mCalculateCalories;
    }

    public boolean isSpeed() {
        return mSpeed;
    }

    public boolean isHasDistance() {
        return mHasDistance;
    }

    public String getActivityVerb() {
        return mActivityVerb;
    }

    public String getActivityName() {
        return mActivityName;
    }
}
