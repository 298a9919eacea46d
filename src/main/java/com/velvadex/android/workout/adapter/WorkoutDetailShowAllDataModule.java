/*
 * Row module for the show-all-data button, with view type TYPE_SHOW_ALL_DATA_BUTTON and slot 6,
 * which sorts it after splits and before weather.
 */
package com.velvadex.android.workout.adapter;

import com.velvadex.android.workout.model.WorkoutDetailShowAllDataModel;

import javax.inject.Inject;

/**
 * "Show Data Button" Module
 *
 *
 */
@SuppressWarnings({"rawtypes"})
public class WorkoutDetailShowAllDataModule extends WorkoutDetailModule<WorkoutDetailShowAllDataModel> {

    // Package-visible constructor used by the injection binding.
    @Inject
    WorkoutDetailShowAllDataModule() {
    }

    @Override
    protected int getType() {
        return WorkoutDetailRecyclerAdapter.TYPE_SHOW_ALL_DATA_BUTTON;
    }

    @Override
    protected int getPosition() {
        return WorkoutDetailRecyclerAdapter.SHOW_ALL_DATA_BUTTON_POSITION;
    }
}
