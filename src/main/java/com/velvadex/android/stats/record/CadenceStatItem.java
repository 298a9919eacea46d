/*
 * Record stat tile for cadence that redraws from RecordStatsStorage whenever a bike or run cadence
 * event arrives on the Otto bus. The events only trigger the refresh: their contents are ignored,
 * and the numbers always come from storage. The activity type given to init picks the label and
 * the format, and the stat type picks the average or the current value.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.event.type.BikeCadenceEvent;
import com.velvadex.android.event.type.RunCadenceEvent;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Shows the current or average cadence: revolutions per minute for bike activity types, steps
 * per minute otherwise. Bike and run cadence share one stored set of values.
 */
public class CadenceStatItem extends RecordStatItem {

    @Inject
    CadenceFormat cadenceFormat;

    @Inject
    RecordStatsStorage recordStatsStorage;

    /**
     * Set only by init, and getLabel and handleEvent both pass it to CadenceFormat, so init must
     * run before either of them.
     */
    private ActivityType activityType;

    @Inject
    public CadenceStatItem() {
    }

    public void init(StatType statType, boolean equipped, ActivityType activityType) {
        super.init(statType, equipped);
        this.activityType = activityType;
    }

    @Override
    public String getLabel() {
        if (statType == StatType.CADENCE_AVG) {
            return cadenceFormat.getAvgLabel(activityType);
        }
        // Any stat type other than CADENCE_AVG gets the plain cadence name as its label.
        return context.getString(cadenceFormat.getName(activityType));
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        // Without a bound view there is nothing to update, so value keeps its last text.
        if (statView != null) {
            // CADENCE_AVG reads the stored average, and every other stat type reads the current
            // value.
            int cadence = (statType == StatType.CADENCE_AVG) ? recordStatsStorage.getCadenceAvg() : recordStatsStorage.getCadenceInit();
            value = cadenceFormat.format(cadence, activityType, false);
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onBikeCadenceEvent(BikeCadenceEvent event) {
        handleEvent();
    }

    @Subscribe
    public void onRunCadenceEvent(RunCadenceEvent event) {
        handleEvent();
    }
}
