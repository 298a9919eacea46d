/*
 * Detail-list module for WorkoutDetailSplitsGraphModel, returning type 6 and position 5, which
 * comes right after the sticky-header module for the same model.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

import javax.inject.Inject;

public class WorkoutDetailSplitsGraphModule extends WorkoutDetailModule<WorkoutDetailSplitsGraphModel>
{
    @Override
    protected int getType()
    {
        return 6;
    }

    @Override
    protected int getPosition()
    {
        return 5;
    }

    /**
     * This injectable package-private constructor is the one the matching Dagger binding calls in
     * get.
     */
    @Inject
    WorkoutDetailSplitsGraphModule() {}
}
