/*
 * Fetches one WorkoutInfo for a local id from the injected WorkoutDatabase, which must be injected
 * before any lookup.
 */
package com.velvadex.android.dal.workouts;

import com.velvadex.android.dal.Retriever;

import javax.inject.Inject;

public class WorkoutInfoByLocalIdRetriever extends Retriever<String, WorkoutInfo, WorkoutManager.WorkoutInfoCallback> {

    @Inject
    WorkoutDatabase workoutDatabase;

    @Override
    protected WorkoutInfo retrieveData(String localId) {
        return getWorkoutInfoFromDatabase(localId);
    }

    /**
     * Overridable hook that retrieveData delegates to, so a subclass can change where the data
     * comes from.
     */
    protected WorkoutInfo getWorkoutInfoFromDatabase(String localId) {
        return workoutDatabase.getWorkoutInfoByLocalId(localId);
    }

}
