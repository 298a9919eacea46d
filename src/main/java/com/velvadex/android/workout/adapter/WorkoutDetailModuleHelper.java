/*
 * Holds the formatters, controllers and services that the detail list rows need, so the adapter
 * can hand one object to every view holder it creates. The adapter fills it through its include
 * overloads, and holders read it through the getters, some of them in their constructors. A value
 * should therefore be set before the first holder that needs it is built. Each setter just
 * replaces its field without checking it, and a field that was never set reads back as null.
 */
package com.velvadex.android.workout.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.TemperatureFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.graphs.splits.SplitsGraphController;
import com.velvadex.android.map.MapController;
import com.velvadex.android.premium.PremiumManager;

public class WorkoutDetailModuleHelper {

    private WorkoutNameFormat workoutNameFormat;
    private DateTimeFormat dateTimeFormat;
    private ActivityTypeManagerHelper activityTypeManagerHelper;
    /**
     * The show-all-data button posts its click event on this bus; a click while it is unset throws
     * a NullPointerException.
     */
    private EventBus eventBus;
    /**
     * Shared by the map row: the map holder attaches its map view to this controller and shows or
     * hides the route through it.
     */
    private MapController mapController;
    private SplitsGraphController splitsGraphController;
    private AnalyticsManager analyticsManager;
    private Context context;
    /**
     * Saved map state that the map holder passes to the controller's onCreate when it is built; it
     * stays null until setMapState is called.
     */
    private Bundle mapState;
    private DistanceFormat distanceFormat;
    /**
     * Read only through isPremiumEnabled; there is no getter for the manager itself.
     */
    private PremiumManager premiumManager;
    private TemperatureFormat temperatureFormat;
    private ImageCache imageCache;
    private AppConfig appConfig;
    private InputMethodManager inputMethodManager;

    /**
     * Every dependency arrives later through a setter.
     */
    public WorkoutDetailModuleHelper() {
    }

    public WorkoutNameFormat getWorkoutNameFormat() {
        return workoutNameFormat;
    }

    public void setWorkoutNameFormat(WorkoutNameFormat workoutNameFormat) {
        this.workoutNameFormat = workoutNameFormat;
    }

    public DateTimeFormat getDateTimeFormat() {
        return dateTimeFormat;
    }

    public void setDateTimeFormat(DateTimeFormat dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
    }

    public ActivityTypeManagerHelper getActivityTypeManagerHelper() {
        return activityTypeManagerHelper;
    }

    public void setActivityTypeManagerHelper(ActivityTypeManagerHelper activityTypeManagerHelper) {
        this.activityTypeManagerHelper = activityTypeManagerHelper;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setMapController(MapController mapController) {
        this.mapController = mapController;
    }

    public MapController getMapController() {
        return mapController;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Bundle getMapState() {
        return mapState;
    }

    public void setMapState(Bundle mapState) {
        this.mapState = mapState;
    }

    public DistanceFormat getDistanceFormat() {
        return distanceFormat;
    }

    public void setDistanceFormat(DistanceFormat distanceFormat) {
        this.distanceFormat = distanceFormat;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public void setImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    public void setPremiumManager(PremiumManager premiumManager) {
        this.premiumManager = premiumManager;
    }

    /**
     * Asks the premium manager on each call instead of caching the answer, so setPremiumManager
     * must have run first; with no manager set this throws a NullPointerException.
     */
    public boolean isPremiumEnabled() {
        return premiumManager.isPremiumFeatureEnabled();
    }

    public TemperatureFormat getTemperatureFormat() {
        return temperatureFormat;
    }

    public void setTemperatureFormat(TemperatureFormat temperatureFormat) {
        this.temperatureFormat = temperatureFormat;
    }

    public InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    public void setInputMethodManager(InputMethodManager inputMethodManager) {
        this.inputMethodManager = inputMethodManager;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setSplitsGraphController(SplitsGraphController splitsGraphController) {
        this.splitsGraphController = splitsGraphController;
    }

    public SplitsGraphController getSplitsGraphController() {
        return splitsGraphController;
    }

    public void setAnalyticsManager(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
