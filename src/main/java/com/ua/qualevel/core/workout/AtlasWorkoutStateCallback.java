/*
 * Receives the results of workout state reads and of start and stop requests.
 */
package com.ua.qualevel.core.workout;

public interface AtlasWorkoutStateCallback {

    void onWorkoutStateRead( AtlasWorkoutState state );

    void onWorkoutStarted();

    void onWorkoutStopped();

}
