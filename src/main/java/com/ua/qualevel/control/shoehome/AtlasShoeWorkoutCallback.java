/*
 * Listener for a shoe's workout list and its refreshed totals, each reporting its own failure.
 */
package com.ua.qualevel.control.shoehome;

import java.util.List;

/**
 * Receives the workouts and the updated totals of a shoe; the exception is set when it failed.
 */
public interface AtlasShoeWorkoutCallback {

    void onShoeWorkoutsRetrieved(AtlasShoe atlasShoe, List<AtlasShoeWorkout> workouts, Exception e);

    void onShoeStatsRetrieved(AtlasShoe atlasShoe, Exception e);
}
