/*
 * Shows current, average or maximum pace or speed for an activity type, picked by the stat type
 * given to init. Distance events, pace/speed events and two specific sensor-connect events each
 * trigger handleEvent. It reads the matching speed in meters per second from RecordStatsStorage,
 * converts and formats it through PaceSpeedFormat, and pushes it to the attached view. Slow or
 * missing speeds show an en dash, both in handleEvent and in getValue.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.event.type.PaceSpeedEvent;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Stat item showing the current, average or max pace/speed.
 */
public class VelocityStatItem extends RecordStatItem {

    @Inject
    PaceSpeedFormat paceSpeedFormat;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    RecordStatsStorage recordStatsStorage;

    ActivityType activityType;
    private boolean isBike;

    /**
     * Uses the injected activityTypeManagerHelper, so it must run after injection. It stores the
     * activity type that getLabel and handleEvent pass to the formatter.
     */
    public void init(StatType statType, boolean equipped, ActivityType activityType) {
        super.init(statType, equipped);
        this.activityType = activityType;

        if(activityTypeManagerHelper.isBike(activityType)) {
            isBike = true;
        }
    }

    @Override
    public String getLabel() {
        String label = "";

        // A stat type other than the three velocity types yields an empty label.
        if(statType == StatType.VELOCITY_CUR) {
            label = paceSpeedFormat.getPaceOrSpeedLabel(context, activityType, true);
        } else if(statType == StatType.VELOCITY_AVG) {
            label = paceSpeedFormat.getAvgPaceOrSpeedLabel(context, activityType, true, false);
        } else if(statType == StatType.VELOCITY_MAX) {
            label = paceSpeedFormat.getMaxPaceOrSpeedLabel(context, activityType, true, false);
        }

        return label;
    }

    @Override
    public String getValue() {
        // Before the first event the value may be null or empty, so an en dash is shown instead.
        if((value == null) || (value.isEmpty())) {
            return context.getString(R.string.enDash);
        }

        return value;
    }

    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            float speed = 0;
            if(statType == StatType.VELOCITY_CUR) {
                speed = recordStatsStorage.getCurSpeedMetersPerSec();
            } else if(statType == StatType.VELOCITY_AVG) {
                speed = recordStatsStorage.getAvgSpeedMetersPerSec();
            } else if(statType == StatType.VELOCITY_MAX){
                speed = recordStatsStorage.getMaxSpeedMetersPerSec();
            }

            // show a dash when nearly standing still
            if(speed > 0.3) {
                // The speed is converted to seconds per meter before formatting, and the formatter
                // gets the activity type to render the result.
                float velocity = (float)Utils.metersPerSecondToSecondsPerMeter(speed);
                value = paceSpeedFormat.getPaceOrSpeed(velocity, activityType, true);
            } else {
                value = context.getString(R.string.enDash);
            }
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onDistanceEvent(DistanceEvent event) {
        handleEvent();
    }

    @Subscribe
    public void onPaceSpeedEvent(PaceSpeedEvent event) {
        handleEvent();
    }

    @Subscribe
    public void onSensorConnectEvent(SensorConnectEvent event) {
        // Only these two sensor ids refresh the value; all other connect events are ignored.
        if (event.getSensorId() == 240
                || event.getSensorId() == 260) {
            handleEvent();
        }
    }
}
