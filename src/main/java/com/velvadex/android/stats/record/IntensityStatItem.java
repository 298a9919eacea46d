/*
 * Takes the middle value of each SensorUpdateArmour39 event's strap data as the intensity text and
 * pushes it into the bound tile.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.sensor.events.SensorUpdateArmour39;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the workout intensity of a connected Armour39 strap, taken from the last
 * SensorUpdateArmour39 event.
 */
public class IntensityStatItem extends RecordStatItem {

    @Inject
    public IntensityStatItem() {
        init(StatType.INTENSITY, true);
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onSensorUpdateArmour39(SensorUpdateArmour39 event) {
        // Stored before handleEvent(), which only redraws; with no tile bound, the value waits for
        // the next start().
        value = event.getArmourData().getMiddle();
        handleEvent();
    }
}
