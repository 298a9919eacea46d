/*
 * Workout detail module for the splits settings row, built by injection, that reports type 4 and
 * position 3 to its base class and adds nothing else.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

import javax.inject.Inject;

public class WorkoutDetailSplitsSettingsModule extends WorkoutDetailModule<WorkoutDetailSplitsGraphModel> {

    @Inject
    public WorkoutDetailSplitsSettingsModule() {
    }

    @Override
    protected int getType() {
        return 4;
    }

    @Override
    protected int getPosition() {
        return 3;
    }

}
