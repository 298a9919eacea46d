/*
 * Calories tile that reformats the stored total on each DurationEvent and pushes it to its view.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the calories burned so far. There is no calorie event, so the value is read again on
 * every duration tick.
 */
public class CaloriesStatItem extends RecordStatItem {

    @Inject
    CaloriesFormat caloriesFormat;

    @Inject
    RecordStatsStorage recordStatsStorage;

    @Inject
    public CaloriesStatItem() {
        // The stat type is fixed at construction, so every instance is a calories tile and callers
        // do not call init themselves.
        init(StatType.CALORIES, false);
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        // With no view bound, value keeps its last text until a view is bound and the next tick
        // arrives.
        if (statView != null) {
            // formatLong receives the stored total unchanged, so any rounding is done inside
            // CaloriesFormat.
            value = caloriesFormat.formatLong(recordStatsStorage.getTotalCalories());
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onDurationEvent(DurationEvent event) {
        handleEvent();
    }
}
