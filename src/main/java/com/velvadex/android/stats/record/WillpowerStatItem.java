/*
 * Each SensorUpdateArmour39 event stores the right value of the strap data as the willpower text,
 * then pushes it into the bound tile.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.sensor.events.SensorUpdateArmour39;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the willpower score of a connected Armour39 strap. The strap sends it with every reading,
 * so the value comes from the last SensorUpdateArmour39 event.
 */
public class WillpowerStatItem extends RecordStatItem {

    @Inject
    public WillpowerStatItem() {
        init(StatType.WILLPOWER, true);
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            // start() pushes whatever value holds, which is null before the first strap event.
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onSensorUpdateArmour39(SensorUpdateArmour39 event) {
        // The value is kept even while no tile is bound, and it is shown once a tile is bound.
        value = event.getArmourData().getRight();
        handleEvent();
    }
}
