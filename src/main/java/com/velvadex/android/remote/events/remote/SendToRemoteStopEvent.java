/*
 * Immutable summary of a finished recording, built in one constructor call and read through
 * getters for calories, distance, time and average speed. Every field is final, so a receiver sees
 * the values exactly as they were when the recording stopped.
 */
package com.velvadex.android.remote.events.remote;

/**
 * Final stats of a stopped recording. Heart rate and calories are 0 when their flag is false;
 * time is in milliseconds, distance in metres and average speed in metres per second.
 */
public class SendToRemoteStopEvent {

    private final boolean mHasHeartRate;
    private final int mAvgHeartRate;
    private final boolean mCalculateCalories;
    private final int mTotalCalories;
    /**
     * Distance is a boxed Double, so unlike the other values it may be null, and callers of
     * getDistanceMeters must allow for that.
     */
    private final Double mDistanceMeters;
    private final long mTimeInMillies;
    private final double mAvgSpeedMetersPerSec;

    public SendToRemoteStopEvent(boolean hasHeartRate, int avgHeartRate, boolean calculateCalories, int totalCalories, Double distanceMeters, long timeInMillies, double avgSpeedMetersPerSec) {
        mHasHeartRate = hasHeartRate;
        mAvgHeartRate = avgHeartRate;
        mCalculateCalories = calculateCalories;
        mTotalCalories = totalCalories;
        mDistanceMeters = distanceMeters;
        mTimeInMillies = timeInMillies;
        mAvgSpeedMetersPerSec = avgSpeedMetersPerSec;
    }

    public int getTotalCalories() {
        return mTotalCalories;
    }

    public Double getDistanceMeters() {
        return mDistanceMeters;
    }

    public long getTimeInMillies() {
        return mTimeInMillies;
    }

    public double getAvgSpeedMetersPerSec() {
        return mAvgSpeedMetersPerSec;
    }
}
