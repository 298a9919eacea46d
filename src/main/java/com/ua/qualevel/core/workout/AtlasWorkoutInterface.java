/*
 * Operations on a device workout: reading its state, starting and stopping it, and reading
 * summaries or full workouts since a sync date. Each result is reported through a callback, and
 * the records read are passed to a visitor.
 */
package com.ua.qualevel.core.workout;

import java.util.Date;

public interface AtlasWorkoutInterface {

    void readAutoStartState( AtlasReadDebugWorkoutStateCallback callback);

    void readWorkoutState(AtlasWorkoutStateCallback callback);

    void startWorkout(AtlasWorkoutUnit workoutUnit, AtlasWorkoutStateCallback callback);

    void stopWorkout(AtlasWorkoutStateCallback callback);

    void readWorkoutSummaries(Date lastSyncDate, AtlasWorkoutVisitor workoutSummaryHandler, AtlasReadWorkoutCallback callback);

    void readWorkouts(Date lastSyncDate, AtlasWorkoutVisitor workoutSummaryHandler, AtlasReadWorkoutCallback callback);

}
