/*
 * Module for the same WorkoutDetailSplitsGraphModel as the splits graph module, with its own type
 * 5 and position 4, one before that module. It also implements the sticky-headers library's
 * StickyHeader marker.
 */
package com.velvadex.android.workout.adapter;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

import javax.inject.Inject;

public class WorkoutDetailSplitsGraphStickyHeaderModule extends WorkoutDetailModule<WorkoutDetailSplitsGraphModel> implements StickyHeader
{
    @Override
    protected int getType()
    {
        return 5;
    }

    @Override
    protected int getPosition()
    {
        return 4;
    }

    /**
     * Injectable constructor that its Dagger binding calls in get.
     */
    @Inject
    WorkoutDetailSplitsGraphStickyHeaderModule() {}
}
