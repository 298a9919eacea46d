/*
 * Loads the recent activity types and the selected record type in a background task. It then
 * rebuilds the given container with one tappable row per type, plus a last row that opens the full
 * type list. Selecting a type stores it in the background, then posts ActivityTypeChangedEvent and
 * reloads so the highlight follows. At most one load runs at a time, and unregister cancels it.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.activitytype.ActivityTypesFragment;
import com.velvadex.android.activity.core.HostActivity;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.ActivityTypeChangedEvent;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.List;

import javax.inject.Inject;

/**
 * The recently used activity types on the record settings screen, most recent first. Tapping one
 * makes it the activity type to record; the selected one is shown selected. The last row opens the
 * full list for the settings screen (its request code 1), which hands the pick back here.
 */
public class RecentActivitiesController extends BaseController {

    @Inject
    @ForActivity
    Context context;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    EventBus eventBus;

    private LinearLayout view;
    /**
     * Holds the load in flight, or null. It is cleared when that task finishes, so a null value
     * lets the next load start.
     */
    private MyLoadRecentActivitiesTask loadTask;

    @Inject
    public RecentActivitiesController() {
    }

    public RecentActivitiesController setView(LinearLayout view) {
        this.view = view;
        return this;
    }

    @Override
    public RecentActivitiesController register() {
        // Every register reloads, so changes made elsewhere show when the screen comes back.
        loadRecentActivities();
        return this;
    }

    @Override
    public RecentActivitiesController unregister() {
        if (loadTask != null) {
            loadTask.cancel();
            // Cleared here so that a register right after this starts a new load instead of being
            // blocked by the cancelled one.
            loadTask = null;
        }
        return this;
    }

    /**
     * An activity type picked from the full list becomes the selected one, and the recents are
     * shown again with it at the top.
     */
    public void onActivityTypeSelected(ActivityType activityType) {
        selectActivityType(activityType);
    }

    private void selectActivityType(final ActivityType activityType) {
        new ExecutorTask<Void, Void, Void>() {
            @Override
            protected Void onExecute(Void... params) {
                // Stored off the calling thread. The event and the reload wait until the store is
                // done, so the reload reads the new selection.
                activityTypeManagerHelper.setSelectedRecordActivityType(activityType);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                eventBus.post(new ActivityTypeChangedEvent(activityType));
                loadRecentActivities();
            }
        }.execute();
    }

    private void loadRecentActivities() {
        // A request made while a load is in flight starts nothing. The result of that load is what
        // gets drawn.
        if (loadTask == null) {
            loadTask = new MyLoadRecentActivitiesTask();
            loadTask.execute();
        }
    }

    private void updateView(List<ActivityType> recentActivities, ActivityType selected) {
        // Results that arrive before setView has been called are dropped.
        if (view == null) {
            return;
        }
        view.removeAllViews();
        // Old rows are removed first, so a null list leaves the container empty, without even the
        // full-list row.
        if (recentActivities == null) {
            return;
        }
        for (final ActivityType activityType : recentActivities) {
            TextView row = new TextView(context);
            row.setText(activityTypeManagerHelper.getNameLocale(activityType));
            // Types are matched by their ref id, not by object identity, so a selected type loaded
            // separately still highlights its row.
            row.setSelected(selected != null && selected.getRef().getId().equals(activityType.getRef().getId()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectActivityType(activityType);
                }
            });
            view.addView(row);
        }
        TextView all = new TextView(context);
        all.setText(R.string.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The injected activity context must be a HostActivity, or this cast throws.
                HostActivity host = (HostActivity) context;
                host.show(ActivityTypesFragment.class, ActivityTypesFragment.createArgs(true, false), host.getContentFragment(), 1);
            }
        });
        view.addView(all);
    }

    private class MyLoadRecentActivitiesTask extends ExecutorTask<Void, Void, List<ActivityType>> {
        /**
         * Written in onExecute and read in onPostExecute, so the selection and the list drawn
         * together come from the same load.
         */
        private ActivityType selected;

        @Override
        protected List<ActivityType> onExecute(Void... params) {
            selected = activityTypeManagerHelper.getSelectedRecordActivityType();
            return activityTypeManagerHelper.getRecentWorkoutActivities();
        }

        @Override
        protected void onPostExecute(List<ActivityType> recentActivities) {
            updateView(recentActivities, selected);
        }

        @Override
        protected void onFinally() {
            // Clearing the field lets the next loadRecentActivities call start a new task.
            loadTask = null;
        }
    }
}
