/*
 * Shows current or average stride length, chosen by the stat type that init receives after
 * construction. Each StrideLengthEvent reads the matching figure from RecordStatsStorage, formats
 * it with StrideLengthFormat and pushes it to the attached view. The label comes from the same
 * formatter.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.sensor.events.StrideLengthEvent;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class StrideLengthStatItem extends RecordStatItem {

    @Inject
    public StrideLengthStatItem() {
        // no init
    }

    @Inject
    StrideLengthFormat strideLengthFormat;

    @Inject
    RecordStatsStorage recordStatsStorage;

    @Override
    public void init(StatType statType, boolean equipped) {
        super.init(statType, equipped);
    }

    @Override
    public String getLabel() {
        // Any type other than STRIDE_LENGTH_AVG, including STRIDE_LENGTH_CUR, gets the plain
        // label.
        return statType == StatType.STRIDE_LENGTH_AVG ? strideLengthFormat.getAvgLabel() : strideLengthFormat.getLabel();
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        // With no view there is no update, and the value field keeps its last string.
        if (statView != null) {

            // Stays 0 for any stat type other than the two stride types, so such an item shows a
            // formatted zero.
            float strideLength = 0;
            if (statType == StatType.STRIDE_LENGTH_AVG) {
                strideLength = recordStatsStorage.getAvgStrideLength();
            } else if (statType == StatType.STRIDE_LENGTH_CUR) {
                strideLength = recordStatsStorage.getCurStrideLength();
            }
            value = strideLengthFormat.format(strideLength, false);

            statView.updateView(this);
        }
    }

    @Subscribe
    public void onStrideLengthEvent(StrideLengthEvent event) {
        handleEvent();
    }
}
