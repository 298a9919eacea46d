/*
 * Drives the workout detail list as an ordered set of modules, each a row with its own model, view
 * type and display slot. Callers first pass dependencies through the include overloads, which
 * store them in one shared module helper, and then add, update or clear modules. Item count, view
 * type and bound model are all read from the modules list by index, and addModule keeps that list
 * sorted by slot. Holders are created by view type. For every type but the sticky header, one
 * holder is built and the same instance is returned on later requests.
 */
package com.velvadex.android.workout.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.TemperatureFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.splits.SplitsGraphController;
import com.velvadex.android.map.MapController;
import com.velvadex.android.premium.PremiumManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkoutDetailRecyclerAdapter extends RecyclerView.Adapter<WorkoutDetailViewHolder> implements StickyHeaderHandler {

    /**
     * Display slots returned by each module's getPosition. They only set the order, so a row's
     * list index is its rank among the modules present, not this number.
     */
    public static final int HEADER_POSITION = 0;
    public static final int MAP_POSITION = 1;
    public static final int STATS_POSITION = 2;
    public static final int SPLITS_SETTING_POSITION = 3;
    public static final int STICKY_HEADER_POSITION = 4;
    public static final int SPLITS_POSITION = 5;
    public static final int SHOW_ALL_DATA_BUTTON_POSITION = 6;
    public static final int WEATHER_POSITION = 7;
    public static final int COURSES_POSITION = 8;
    public static final int GEAR_POSITION = 9;

    public static final int SOCIAL_POSITION = 10;

    /**
     * View type codes returned by getType and switched on in onCreateViewHolder. Each must be
     * unique and have a case there, or no holder is created for it.
     */
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_MAP = 2;
    protected static final int TYPE_STATS = 3;
    protected static final int TYPE_SPLITS_SETTINGS = 4;
    protected static final int TYPE_STICKY_HEADER = 5;
    protected static final int TYPE_SPLITS = 6;
    protected static final int TYPE_SHOW_ALL_DATA_BUTTON = 7;
    protected static final int TYPE_COURSES = 9;
    protected static final int TYPE_GEAR = 10;
    protected static final int TYPE_SOCIAL = 11;

    /**
     * Created once with the adapter and passed to every holder. A holder that reads the helper
     * later sees dependencies included after it was built, but a value it copied in its
     * constructor does not change.
     */
    private final WorkoutDetailModuleHelper moduleHelper = new WorkoutDetailModuleHelper();
    /**
     * Rows in display order, kept sorted by addModule and also handed to the sticky header handler
     * through getAdapterData.
     */
    private final List<WorkoutDetailModule> modules = new ArrayList<>();

    /**
     * One cached holder per row type, created on the first request and returned again afterwards.
     */
    private WorkoutDetailHeaderViewHolder headerViewHolder;
    private WorkoutDetailMapViewHolder mapViewHolder;
    private WorkoutDetailStatsViewHolder statsViewHolder;
    private WorkoutDetailSplitsSettingsViewHolder splitSettingsViewHolder;
    private WorkoutDetailSplitsGraphViewHolder splitsViewHolder;
    private WorkoutDetailCoursesViewHolder coursesViewHolder;
    private WorkoutDetailShowAllDataViewHolder showAllDataViewHolder;
    private WorkoutDetailGearViewHolder gearViewHolder;
    private WorkoutDetailSocialViewHolder socialViewHolder;

    /**
     * Returns the live list rather than a copy, so the sticky header handler sees every add,
     * update and clear.
     */
    @Override
    public List<WorkoutDetailModule> getAdapterData() {
        return modules;
    }

    /**
     * Maps a module's type to its holder; an unknown type falls through to null, which
     * onBindViewHolder skips.
     */
    @Override
    public WorkoutDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return getHeaderViewHolder(parent);
            case TYPE_MAP:
                return getMapViewHolder(parent);
            case TYPE_STATS:
                return getStatsViewHolder(parent);
            case TYPE_SPLITS_SETTINGS:
                return getSplitSettingsViewHolder(parent);
            case TYPE_STICKY_HEADER:
                return getStickyHeaderViewHolder(parent);
            case TYPE_SPLITS:
                return getSplitsViewHolder(parent);
            case TYPE_SHOW_ALL_DATA_BUTTON:
                return getShowAllDataViewHolder(parent);
            case TYPE_COURSES:
                return getCoursesViewHolder(parent);
            case TYPE_GEAR:
                return getGearViewHolder(parent);

            case TYPE_SOCIAL:
                return getSocialViewHolder(parent);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(WorkoutDetailViewHolder holder, int position) {
        if (holder != null) {
            // Each holder checks for itself whether the model's type fits.
            holder.onBind(modules.get(position).getModel());
        }
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the module at the same index that onBindViewHolder reads, so the two
        // stay in step while the list changes only through this adapter.
        return modules.get(position).getType();
    }

    @Override
    public void onViewRecycled(WorkoutDetailViewHolder holder) {
        // Lets the holder clear per-row state; the map holder does nothing here.
        holder.onRecycled();
    }

    /**
     * Each include overload stores one dependency in the shared helper and returns the adapter for
     * chaining, e.g. adapter.include(context).include(eventBus).
     */
    public WorkoutDetailRecyclerAdapter include(WorkoutNameFormat workoutNameFormat) {
        moduleHelper.setWorkoutNameFormat(workoutNameFormat);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(DateTimeFormat dateTimeFormat) {
        moduleHelper.setDateTimeFormat(dateTimeFormat);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(ActivityTypeManagerHelper activityTypeManagerHelper) {
        moduleHelper.setActivityTypeManagerHelper(activityTypeManagerHelper);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(Context context) {
        moduleHelper.setContext(context);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(EventBus eventBus) {
        moduleHelper.setEventBus(eventBus);
        return this;
    }

    /**
     * The map holder reads this in its constructor, so include it before the map row is first
     * created.
     */
    public WorkoutDetailRecyclerAdapter include(MapController mapController) {
        moduleHelper.setMapController(mapController);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(SplitsGraphController splitsGraphController) {
        moduleHelper.setSplitsGraphController(splitsGraphController);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(Bundle mapState) {
        moduleHelper.setMapState(mapState);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(DistanceFormat distanceFormat) {
        moduleHelper.setDistanceFormat(distanceFormat);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(TemperatureFormat tempFormat) {
        moduleHelper.setTemperatureFormat(tempFormat);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(PremiumManager premiumManager) {
        moduleHelper.setPremiumManager(premiumManager);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(ImageCache imageCache) {
        moduleHelper.setImageCache(imageCache);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(InputMethodManager inputMethodManager) {
        moduleHelper.setInputMethodManager(inputMethodManager);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(AppConfig appConfig) {
        moduleHelper.setAppConfig(appConfig);
        return this;
    }

    public WorkoutDetailRecyclerAdapter include(AnalyticsManager analyticsManager) {
        moduleHelper.setAnalyticsManager(analyticsManager);
        return this;
    }

    /**
     * Adds a module that is not yet in the list and re-sorts by slot. For example, with social
     * (slot 10) present, adding show-all-data (slot 6) puts show-all-data at index 0 and social at
     * index 1. The whole list is redrawn because indexes may shift. A module already present, as
     * judged by contains, goes through updateModule instead.
     */
    public WorkoutDetailRecyclerAdapter addModule(WorkoutDetailModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
            Collections.sort(modules);
            notifyDataSetChanged();
        } else {
            updateModule(module);
        }

        return this;
    }

    /**
     * Finds the module with indexOf, puts the given instance at that index and redraws only that
     * row. A module not in the list is only logged with its type and is not added.
     */
    public WorkoutDetailRecyclerAdapter updateModule(WorkoutDetailModule module) {
        int existingModuleIndex = modules.indexOf(module);

        if (existingModuleIndex == -1) {
            MmfLogger.debug("WorkoutDetailRecyclerAdapter updateModule Cannot find module " + module.getType());
        } else {
            modules.set(existingModuleIndex, module);
            notifyItemChanged(existingModuleIndex);
        }
        return this;
    }

    /**
     * The cached holders and the helper's dependencies are kept.
     */
    public WorkoutDetailRecyclerAdapter removeAllModule() {
        modules.clear();
        notifyDataSetChanged();
        return this;
    }

    /**
     * Later calls ignore the parent passed in and return the first instance.
     */
    private WorkoutDetailViewHolder getHeaderViewHolder(ViewGroup parent) {
        if (headerViewHolder == null) {
            headerViewHolder = new WorkoutDetailHeaderViewHolder(parent, moduleHelper);
        }
        return headerViewHolder;
    }

    private WorkoutDetailViewHolder getMapViewHolder(ViewGroup parent) {
        if (mapViewHolder == null) {
            mapViewHolder = new WorkoutDetailMapViewHolder(parent, moduleHelper);
        }
        return mapViewHolder;
    }

    private WorkoutDetailViewHolder getStatsViewHolder(ViewGroup parent) {
        if (statsViewHolder == null) {
            statsViewHolder = new WorkoutDetailStatsViewHolder(parent, moduleHelper);
        }
        return statsViewHolder;
    }

    private WorkoutDetailSplitsSettingsViewHolder getSplitSettingsViewHolder(ViewGroup parent) {
        if (splitSettingsViewHolder == null) {
            splitSettingsViewHolder = new WorkoutDetailSplitsSettingsViewHolder(parent, moduleHelper);
        }
        return splitSettingsViewHolder;
    }

    /**
     * Unlike the other rows, a new sticky header holder is built on every call and never cached.
     */
    private WorkoutDetailViewHolder getStickyHeaderViewHolder(ViewGroup parent) {
        return new WorkoutDetailStickyHeaderViewHolder(parent, moduleHelper);
    }

    private WorkoutDetailViewHolder getSplitsViewHolder(ViewGroup parent) {
        if (splitsViewHolder == null) {
            splitsViewHolder = new WorkoutDetailSplitsGraphViewHolder(parent, moduleHelper);
        }
        return splitsViewHolder;
    }

    private WorkoutDetailViewHolder getShowAllDataViewHolder(ViewGroup parent) {
        if (showAllDataViewHolder == null) {
            showAllDataViewHolder = new WorkoutDetailShowAllDataViewHolder(parent, moduleHelper);
        }
        return showAllDataViewHolder;
    }

    private WorkoutDetailViewHolder getCoursesViewHolder(ViewGroup parent) {
        if (coursesViewHolder == null) {
            coursesViewHolder = new WorkoutDetailCoursesViewHolder(parent, moduleHelper);
        }
        return coursesViewHolder;
    }

    private WorkoutDetailViewHolder getGearViewHolder(ViewGroup parent) {
        if (gearViewHolder == null) {
            gearViewHolder = new WorkoutDetailGearViewHolder(parent, moduleHelper);
        }
        return gearViewHolder;
    }

    private WorkoutDetailViewHolder getSocialViewHolder(ViewGroup parent) {
        if (socialViewHolder == null) {
            socialViewHolder = new WorkoutDetailSocialViewHolder(parent, moduleHelper);
        }
        return socialViewHolder;
    }

}
