/*
 * Reports whether the workout file request write succeeded; a failure carries GATT_FAILURE.
 */
package com.ua.qualevel.workout;

/**
 * Told whether the pod accepted a workout file request.
 */
public interface AtlasWorkoutRequestDataCallback {

    void onRequestWorkoutData();

    void onRequestWorkoutFailed(int errorCode);
}
