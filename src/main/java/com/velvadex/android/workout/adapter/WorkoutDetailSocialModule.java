/*
 * Row module for the social section, with view type TYPE_SOCIAL and slot 10, the highest slot the
 * adapter defines, so it sorts last among those rows.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailSocialModel;

import javax.inject.Inject;

/**
 * Social Module
 *
 *
 */
public class WorkoutDetailSocialModule extends WorkoutDetailModule<WorkoutDetailSocialModel> {

    @Inject
    protected WorkoutDetailSocialModule() {
    }

    @Override
    protected int getType() {
        return WorkoutDetailRecyclerAdapter.TYPE_SOCIAL;
    }

    @Override
    protected int getPosition() {
        return WorkoutDetailRecyclerAdapter.SOCIAL_POSITION;
    }
}
