/*
 * Drives the workout header: it shows the localized name of the chosen activity type in a title
 * view, hides the header view while a workout is actively recording, and shows it when paused or
 * not recording. setView and setHeaderTitle must be called before setHeaderClickListener or
 * setActivityType, which dereference those views. The bus handlers also touch view, so register
 * should follow setView. Each setter returns this so calls can be chained.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.view.View;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.stats.record.RecordStatsController;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

public class RecordHeaderController extends BaseController {

    /**
     * Package-private so the injection adapter can assign it directly; the same holds for every
     * injected field here.
     */
    @Inject
    @ForActivity
    Context context;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    RecordStatsController recordStatsController;
    @Inject
    EventBus eventBus;
    @Inject
    RecordTimer recordTimer;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    private TextView headerTitle;
    private View view;

    /**
     * After this, started, paused and resumed events reach the handlers below until unregister is
     * called.
     */
    @Override
    public RecordHeaderController register() {
        eventBus.register(this);
        return this;
    }

    @Override
    public RecordHeaderController unregister() {
        eventBus.unregister(this);
        return this;
    }

    public RecordHeaderController onCreate() {
        return this;
    }

    public RecordHeaderController setView(View view) {
        this.view = view;
        return this;
    }

    public RecordHeaderController setHeaderTitle(TextView textView) {
        headerTitle = textView;
        return this;
    }

    public RecordHeaderController setHeaderClickListener(View.OnClickListener headerClickListener) {
        view.setOnClickListener(headerClickListener);
        return this;
    }

    /**
     * Visibility follows the timer's current state. Recording and not paused gives GONE; recording
     * and paused, or not recording at all, gives VISIBLE.
     */
    public RecordHeaderController setActivityType(ActivityType activityType) {
        headerTitle.setText(activityTypeManagerHelper.getNameLocale(activityType));
        if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return this;
    }

    /**
     * Start hides the header, pause shows it and resume hides it again, matching the rule in
     * setActivityType.
     */
    @Subscribe
    public void onRecordStartedEvent(RecordStartedEvent recordStartedEvent) {
        view.setVisibility(View.GONE);
    }

    @Subscribe
    public void onRecordPausedEvent(RecordPausedEvent recordPausedEvent) {
        view.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onRecordResumedEvent(RecordResumedEvent recordResumedEvent) {
        view.setVisibility(View.GONE);
    }
}
