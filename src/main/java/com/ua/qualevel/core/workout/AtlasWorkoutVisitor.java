/*
 * A parser drives implementations of this interface. Summary values arrive through single-value
 * methods, and each time series sample through a call that takes its offset in seconds and its
 * value. An implementation can therefore build one workout from the calls made between the begin
 * and end calls.
 */
package com.ua.qualevel.core.workout;

/**
 * Receives the parts of each workout read from a pod, between onBeginWorkoutParse and
 * onEndWorkoutParse. Distances are in millimeters, times as named.
 */
public interface AtlasWorkoutVisitor {

    void onBeginWorkoutParse();

    void onEndWorkoutParse();

    void onReadStartTime(long time);

    void onReadTotalDuration(int milliseconds);

    void onReadTotalDistance(long millimeters);

    void onReadTotalStrideCount(int strideCount);

    void onReadAutoStarted(boolean isAutoStarted);

    void onReadAutoStopped(boolean isAutoStopped);

    void onReadCalibrationFactor(int calibrationFactor);

    void onReadSpeedTimeSeries(int timeOffsetInSeconds, int speedMillimetersPerSecond);

    void onReadCadenceTimeSeries(int timeOffsetInSeconds, int cadenceStridesPerMinute);

    void onReadStrideLengthTimeSeries(int timeOffsetInSeconds, int strideLengthMillimeters);

    void onReadGroundContactTimeSeries(int timeOffsetInSeconds, int contactTimeMilliseconds);

    /**
     * The stride and distance series carry running totals, not values per interval.
     */
    void onReadStridesTimeSeries(int timeOffsetInSeconds, int cumulativeStrideCount);

    void onReadDistanceTimeSeries(int timeOffsetInSeconds, long cumulativeDistanceMillimeters);
}
