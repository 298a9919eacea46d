/*
 * Holds the ordered dashboard modules and hands each RecyclerView callback to the module at that
 * position. The include methods store shared helpers, which modules read through the getters while
 * binding. Because the helpers are not passed at construction, they should be set before the list
 * first binds. add, remove and clear do not notify the list, so callers must do that after
 * changing the modules.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the dashboard modules in the order they were added, one row each. The included formats,
 * helpers and event bus are handed to every module when it binds.
 */
public class ModuleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row order equals insertion order, so position i is modules.get(i).
     */
    private final List<Module> modules = new ArrayList<>();

    private EventBus eventBus;
    private DurationFormat durationFormat;
    private DistanceFormat distanceFormat;
    private PaceSpeedFormat speedFormat;
    private AnalyticsManager analyticsManager;
    private ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * The overload is chosen by argument type, and each call replaces any helper of that type set
     * earlier.
     */
    public void include(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void include(DurationFormat durationFormat) {
        this.durationFormat = durationFormat;
    }

    public void include(DistanceFormat distanceFormat) {
        this.distanceFormat = distanceFormat;
    }

    public void include(PaceSpeedFormat speedFormat) {
        this.speedFormat = speedFormat;
    }

    public void include(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    public void include(ActivityTypeManagerHelper activityTypeManagerHelper) {
        this.activityTypeManagerHelper = activityTypeManagerHelper;
    }

    /**
     * Null until include(EventBus) runs; modules post their click events through it.
     */
    public EventBus getEventBus() {
        return eventBus;
    }

    public DurationFormat getDurationFormat() {
        return durationFormat;
    }

    public DistanceFormat getDistanceFormat() {
        return distanceFormat;
    }

    public PaceSpeedFormat getSpeedFormat() {
        return speedFormat;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public ActivityTypeManagerHelper getActivityTypeManagerHelper() {
        return activityTypeManagerHelper;
    }

    /**
     * A module already in the list is not added twice.
     */
    public void add(Module module) {
        // contains relies on equals, which Module does not override, so this check compares
        // instances.
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public void remove(Module module) {
        modules.remove(module);
    }

    public void clear() {
        modules.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Each module is one row, so the position indexes modules directly.
        return modules.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes only the view type here, so the first module with that type creates
        // the holder; this is why view types must be unique per module class.
        for (Module module : modules) {
            if (module.getViewType() == viewType) {
                return module.onCreateViewHolder(parent, this);
            }
        }
        // Reached only when no module in the list has the requested view type.
        throw new IllegalArgumentException("No module for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The module binds its own model and receives this adapter for the helpers and the event
        // bus.
        modules.get(position).onBindViewHolder(holder, this);
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }
}
