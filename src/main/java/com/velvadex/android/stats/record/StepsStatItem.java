/*
 * Shows the total step count. Each RunStepsEvent delivered through the Otto subscription reads the
 * total from RecordStatsStorage and pushes it, as a plain integer string, into the attached stat
 * view.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.event.type.RunStepsEvent;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class StepsStatItem extends RecordStatItem {

    @Inject
    RecordStatsStorage recordStatsStorage;

    @Inject
    public StepsStatItem()
    {
        // The stat type is fixed to TOTAL_STEPS at construction, so callers do not pick it.
        init(StatType.TOTAL_STEPS, false);
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.steps);
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        // Without an attached view the event is ignored and value is not updated.
        if(statView != null) {

            value = Integer.toString(recordStatsStorage.getTotalSteps());

            statView.updateView(this);
        }
    }

    @Subscribe
    public void onRunStepsEvent(RunStepsEvent event) {
        handleEvent();
    }
}
