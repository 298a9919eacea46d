/*
 * Works like the heart rate item but for bike power: each BikePowerEvent re-reads storage and
 * shows the average for POWER_AVG, otherwise the current reading.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.event.type.BikePowerEvent;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the current or average power of a bike power sensor, as stored display strings.
 */
public class PowerStatItem extends RecordStatItem {

    @Inject
    RecordStatsStorage recordStatsStorage;

    @Inject
    public PowerStatItem() {
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            // This constructor never sets statType; while it is null, or any type other than
            // POWER_AVG, the current power is shown.
            value = (statType == StatType.POWER_AVG) ? recordStatsStorage.getPowerAvg() : recordStatsStorage.getPowerInit();
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onBikePowerEvent(BikePowerEvent event) {
        handleEvent();
    }
}
