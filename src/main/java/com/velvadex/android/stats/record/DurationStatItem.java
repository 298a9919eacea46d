/*
 * Each DurationEvent tick makes the tile re-read the elapsed time from RecordTimer, format it and
 * push it into the bound tile; nothing in the event is read.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the recorded time as h:mm:ss, refreshed on every tick of the record timer.
 */
public class DurationStatItem extends RecordStatItem {

    @Inject
    DurationFormat durationFormat;

    @Inject
    RecordTimer recordTimer;

    @Inject
    public DurationStatItem() {
        // Not equipped: the source is the phone's own timer.
        init(StatType.DURATION, false);
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            // The timer counts milliseconds; the format takes whole seconds.
            value = durationFormat.format((int) (recordTimer.getTotalMsec() / 1000));
            // Integer division truncates, so 3,725,400 ms gives 3725 s, which shows as 1:02:05.
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onDurationEvent(DurationEvent event) {
        handleEvent();
    }
}
