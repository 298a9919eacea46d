/*
 * Binds WorkoutDetailHeaderModel to constant type 1 and position 0, and exposes a public @Inject
 * constructor so Dagger can create it.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailHeaderModel;

import javax.inject.Inject;

public class WorkoutDetailHeaderModule extends WorkoutDetailModule<WorkoutDetailHeaderModel> {

    @Inject
    public WorkoutDetailHeaderModule() {
        // Required for Dagger
    }

    @Override
    protected int getType() {
        return 1;
    }

    @Override
    protected int getPosition() {
        return 0;
    }

}
