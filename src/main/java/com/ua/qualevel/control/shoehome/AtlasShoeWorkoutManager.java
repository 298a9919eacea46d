/*
 * Declares how the shoe screens load a shoe's workouts and totals. Registered callbacks receive
 * the results, and a running workout sync can be cancelled.
 */
package com.ua.qualevel.control.shoehome;

/**
 * Loads the workouts and totals of a shoe.
 */
public interface AtlasShoeWorkoutManager {

    void registerAtlasShoeWorkoutCallbacks(AtlasShoeWorkoutCallback atlasShoeWorkoutCallback);

    void unregisterAtlasShoeWorkoutCallbacks(AtlasShoeWorkoutCallback atlasShoeWorkoutCallback);

    /**
     * @param deviceWorkoutsSync true to read the workouts from the pod first
     */
    void syncWorkoutsForAtlasShoe(AtlasShoe atlasShoe, boolean deviceWorkoutsSync);

    void cancelWorkoutSyncTask();

    void syncStatsForAtlasShoe(AtlasShoe atlasShoe);
}
