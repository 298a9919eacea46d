/*
 * Keeps the distance tile in step with the recording: each DistanceEvent makes it read the running
 * total from RecordStatsStorage, format it in the user's distance units and push it into the bound
 * tile.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.event.type.DistanceEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the total distance of the recording in the user's units.
 */
public class DistanceStatItem extends RecordStatItem {

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    RecordStatsStorage recordStatsStorage;

    @Inject
    public DistanceStatItem() {
    }

    @Override
    public String getLabel() {
        return distanceFormat.getLabelWithUnits(false);
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            // The event itself is not read; the total comes from storage, so start() can show it
            // before any event arrives.
            value = distanceFormat.format(recordStatsStorage.getTotalDistanceMeters());
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onDistanceEvent(DistanceEvent event) {
        handleEvent();
    }
}
