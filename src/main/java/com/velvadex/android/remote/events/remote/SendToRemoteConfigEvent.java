/*
 * Bundles seven settings, five flags and two strings, into one object that the constructor fills
 * and that getters alone read, so they travel as a single value. Its fields, constructor order and
 * accessor names match SendToRemoteStartEvent exactly, so a change to one usually means matching
 * the other.
 */
package com.velvadex.android.remote.events.remote;

public class SendToRemoteConfigEvent {

    private boolean mMetric;
    private boolean mHasHeartRate;
    private boolean mCalculateCalories;
    private boolean mSpeed;
    private boolean mHasDistance;
    private String mActivityVerb;
    private String mActivityName;

    /**
     * Arguments are stored as given, with no checks: null activityVerb or activityName reach the
     * getters unchanged, and the five booleans compile in any order, so callers must keep this
     * one.
     */
    public SendToRemoteConfigEvent(boolean metric, boolean hasHeartRate, boolean calculateCalories, boolean speed,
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
