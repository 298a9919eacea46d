/*
 * Workout detail module for the stats row, created through injection, that reports type 3 and
 * position 2 to its base class.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailStatsModel;

import javax.inject.Inject;

public class WorkoutDetailStatsModule extends WorkoutDetailModule<WorkoutDetailStatsModel> {

    @Inject
    public WorkoutDetailStatsModule() {
    }

    @Override
    protected int getType() {
        return 3;
    }

    @Override
    protected int getPosition() {
        return 2;
    }

}
