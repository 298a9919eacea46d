/*
 * Every HeartRateEvent makes the tile re-read heart rate from RecordStatsStorage. The event's own
 * contents are not used, so start() can show the stored value at once.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.event.type.HeartRateEvent;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the current, average or max heart rate, chosen by statType. Storage keeps heart rate as
 * display strings (an en dash before the first reading), so they are shown as stored.
 */
public class HeartRateStatItem extends RecordStatItem {

    @Inject
    RecordStatsStorage recordStatsStorage;

    @Inject
    public HeartRateStatItem() {
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            if (statType == StatType.HEARTRATE_AVG) {
                value = recordStatsStorage.getHeartRateAvg();
            } else if (statType == StatType.HEARTRATE_MAX) {
                value = recordStatsStorage.getHeartRateMax();
            } else {
                // Any other statType shows the current reading. That includes null, which statType
                // stays if init() is never called, since this constructor does not call it.
                value = recordStatsStorage.getHeartRateInit();
            }
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onHeartRateEvent(HeartRateEvent event) {
        handleEvent();
    }
}
