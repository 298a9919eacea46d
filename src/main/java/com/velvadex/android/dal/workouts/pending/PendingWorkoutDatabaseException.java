/*
 * A checked exception carrying only a message, so callers must handle a failed pending-workout
 * write.
 */
package com.velvadex.android.dal.workouts.pending;

/**
 * A pending workout, its workout info or its time series could not be written to the database.
 */
public class PendingWorkoutDatabaseException extends Exception {
    public PendingWorkoutDatabaseException(String message) {
        super(message);
    }
}
