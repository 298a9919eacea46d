/*
 * Receives the auto-start state together with the workout state from one read.
 */
package com.ua.qualevel.core.workout;

public interface AtlasReadDebugWorkoutStateCallback {

    void onAutoStartStateRead( AtlasAutoStartState autoStartState,
                               AtlasWorkoutState workoutState );

}
