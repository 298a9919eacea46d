/*
 * Turns the device's location stream into live workout statistics, and at the end into a
 * WorkoutInfo record. onStartRoute clears state and registers an inner handler on the event bus.
 * For each raw location event, the handler grades the provider's current fix by accuracy, runs
 * fixes that pass through the Kalman filter wrapper, and grades them again by distance. While a
 * workout records, it then extends the route and distance, updates speed and auto-pause, and
 * counts the point in usage and accuracy averages. Two fields carry state between events:
 * previousRouteLocation, the last point added to the route, and previousGpsLocation, the last fix
 * seen. onStopRoute unregisters the handler and clears state, and createWorkoutInfo reads the
 * stored totals into one workout.
 */
package com.velvadex.android.common;

import android.location.Location;

import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.event.type.PaceSpeedEvent;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RouteLocationEvent;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.record.hotness.LocationValidator;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.gps.KalmanFilterWrapper;
import com.velvadex.android.sensor.gps.LocationFilterResult;
import com.velvadex.android.sensor.gps.LocationLogger;
import com.velvadex.android.time.NtpSystemTime;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.util.Convert;

import dagger.Lazy;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is shared per object graph, so the location state and averages below are reset on
 * every route start and stop.
 */
@Singleton
public class StatsDataManager extends DataManager {

    @Inject
    UserRoutePreferenceManager routeManager;
    /**
     * Lazy, so the wrapper is only built when the first fix that passes the accuracy grade needs
     * smoothing.
     */
    @Inject
    Lazy<KalmanFilterWrapper> kalmanFilterWrapperLazyLoader;
    @Inject
    UserManager userManager;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    GearSettingsDao gearSettingsDao;
    @Inject
    NtpSystemTime ntpSystemTime;
    @Inject
    RecordTimerStorage recordTimerStorage;
    @Inject
    LocationLogger locationLogger;
    @Inject
    LocationProvider locationProvider;
    @Inject
    LocationValidator locationValidator;

    /**
     * Last point added to the route; distance and route events measure from it, and both location
     * grades compare against it.
     */
    private Location previousRouteLocation = null;
    /**
     * Last fix handled by the event handler, whatever its grade; speed is measured from it.
     */
    private Location previousGpsLocation = null;

    /**
     * Non-null only while registered on the event bus, which lets reconnectStats and onStopRoute
     * register and unregister it exactly once.
     */
    private StatsDataManagerEventHandler eventHandler;
    /**
     * Accuracy of fixes counted as usable while recording and unpaused; rejected fixes never reach
     * it.
     */
    private final Average<Float> gpsAccuracy = new Average<>();
    /**
     * Receives 100 for each counted usable fix and 0 for each rejected one, so averaging the
     * values gives percent usage: three used and one rejected give 300 / 4 = 75.
     */
    private final Average<Float> gpsPointUsage = new Average<>();

    @Inject
    public StatsDataManager() {
    }

    @Override
    protected void resetStats() {
        // With both points cleared, the next GOOD fix starts a fresh route with no previous point
        // and skips the speed update.
        previousRouteLocation = null;
        previousGpsLocation = null;
        gpsAccuracy.reset();
        gpsPointUsage.reset();
        // The superclass reset runs last, after this class's own state is cleared.
        super.resetStats();
    }

    public void reconnectStats() {
        // Don't need to create the event handler if it has already been created
        if (eventHandler == null) {
            eventHandler = new StatsDataManagerEventHandler();
            // Subscribing a separate handler object, rather than this manager, lets the
            // subscription be removed by dropping that one reference.
            eventBus.register(eventHandler);
        }
    }

    /*****
     * On start stuff
     */

    public void onStartRoute() {
        if (MmfLogger.isLoggable(MmfLogger.Level.DEBUG)) {
            // only log filtered locations when in debug
            locationLogger.name("filter");
        }

        // Called on both start and stop, and only on devices that report Bluetooth LE support.
        if (systemFeatures.hasBleSupport()) {
            deviceManagerWrapper.updateAtlasRecordStatus();
        }

        // The reset comes before registering, so the first event after a start never sees points
        // left from an earlier route.
        resetStats();
        reconnectStats();
    }

    public void onStopRoute() {
        // Unregistering before resetStats stops new location events from refilling the state that
        // the reset clears, and the null check makes a second stop harmless.
        if (eventHandler != null) {
            eventBus.unregister(eventHandler);
            eventHandler = null;
        }

        locationLogger.close();

        if (systemFeatures.hasBleSupport()) {
            deviceManagerWrapper.updateAtlasRecordStatus();
        }

        resetStats();
    }

    /*****
     * On stop Stuff
     */

    public WorkoutInfo createWorkoutInfo(ActivityType activityType) {
        //get last workout stats
        float totalDistanceMeters = recordStatsStorage.getTotalDistanceMeters();
        // Moving start and pause time bound the duration used for time taken, while the actual
        // start time becomes the workout's start date, so the two starts can differ.
        long startDateTime = recordTimerStorage.getMovingStartTime();
        long endDateTime = recordTimerStorage.getPauseTime();
        long actualStartDateTime = recordTimerStorage.getActualStartTime();
        String avgHr = recordStatsStorage.getHeartRateAvg();
        String minHr = recordStatsStorage.getHeartRateMin();
        String maxHr = recordStatsStorage.getHeartRateMax();
        String willPower = recordStatsStorage.getWillPower();
        int totalCalories = recordStatsStorage.getTotalCalories();

        Long routeId = routeManager.getUserRouteId();
        String routeName = routeManager.getUserRouteName();
        float minCadence = recordStatsStorage.getCadenceMin();
        float maxCadence = recordStatsStorage.getCadenceMax();
        float avgCadence = recordStatsStorage.getCadenceAvg();
        float maxSpeed = recordStatsStorage.getMaxSpeedMetersPerSec();
        float minSpeed = recordStatsStorage.getMinSpeedMetersPerSec();
        // The same id is used when storing the location time series, which ties this workout to
        // the points recorded for it.
        String workoutLocalId = PendingWorkoutManager.getRecordLocalId();

        //calculate duration stats
        int timeTakenSec = (int) ((endDateTime - startDateTime) / 1000L);
        double totalDistanceMiles = Utils.metersToMiles(totalDistanceMeters);
        // Example: 1,800,000 ms between moving start and pause gives 1800 s; with 5 miles that is
        // 5 / 0.5 h = 10 mph and 30 min / 5 = 6 min per mile.
        double avgSpeedMph = totalDistanceMiles / (timeTakenSec / 3600.0);
        double avgPaceMinPerMile = (timeTakenSec / 60.0) / totalDistanceMiles;

        // Cleans up division by zero: zero distance over 1800 s gives infinite pace and 0 mph, so
        // pace becomes 0; zero time with some distance gives infinite speed, reset to 0; zero of
        // both gives NaN speed, which resets pace and speed together.
        if (Double.isNaN(avgSpeedMph) || Double.isInfinite(avgPaceMinPerMile)) {
            avgPaceMinPerMile = 0;
        }
        if (Double.isNaN(avgSpeedMph) || Double.isInfinite(avgSpeedMph)) {
            avgSpeedMph = 0;
        }
        int totalSteps = 0;
        // A step total that cannot be parsed leaves the count at 0 instead of failing the whole
        // workout.
        try {
            totalSteps = recordStatsStorage.getTotalSteps();
        } catch (NumberFormatException e) {
            MmfLogger.debug("Total steps not a number. Most likely empty or dashes");
        }

        //get user
        User user = userManager.getCurrentUser();

        //add a new workout
        WorkoutInfo workoutInfo = new WorkoutInfo();

        //workout info
        workoutInfo.setLocalId(workoutLocalId);
        // Expects a current user; the user's id and default workout privacy are copied onto the
        // workout.
        workoutInfo.setUserId(user.getId());
        workoutInfo.setPrivacy(WorkoutPrivacy.fromPrivacy(user.getWorkoutPrivacy()));

        //workout time stats
        workoutInfo.setActivityTypeId(activityType.getRef().getId());
        workoutInfo.setRouteId(routeId);
        workoutInfo.setRouteName(routeName);
        workoutInfo.setStartDateTime(new Date(actualStartDateTime));
        workoutInfo.setEndDateTime(new Date(endDateTime));
        workoutInfo.setTimeTaken(timeTakenSec);

        //additional stats
        workoutInfo.setDistanceMeters((double) totalDistanceMeters);
        workoutInfo.setCaloriesBurned(totalCalories);
        workoutInfo.setMinHr(Utils.strToInt(minHr));
        workoutInfo.setAvgHr(Utils.strToInt(avgHr));
        workoutInfo.setMaxHr(Utils.strToInt(maxHr));
        workoutInfo.setAvgPace(avgPaceMinPerMile);
        // Stored speeds are in meters per second and are converted to miles per hour to match the
        // average speed computed above.
        workoutInfo.setMinSpeed(Convert.meterPerSecToMilePerHour((double) minSpeed).floatValue());
        workoutInfo.setMaxSpeed(Convert.meterPerSecToMilePerHour((double) maxSpeed).floatValue());
        workoutInfo.setAvgSpeed(avgSpeedMph);
        workoutInfo.setStepsNumber(totalSteps);
        workoutInfo.setMinCadence(minCadence);
        workoutInfo.setMaxCadence(maxCadence);
        workoutInfo.setAvgCadence(avgCadence);
        // An empty willpower string is saved as 0 rather than parsed.
        if(!willPower.isEmpty()) {
            workoutInfo.setWillpower(Utils.strToFloat(willPower));
        }else{
            workoutInfo.setWillpower(0.0f);
        }
        GearSettings gearSettings = gearSettingsDao.getGearSetting();
        // A gear id is only copied when one is configured; otherwise the workout keeps whatever
        // value WorkoutInfo starts with.
        if (gearSettings.getUserGearId() != null) {
            String footpodGearUsed = gearSettings.getUserGearId();
            workoutInfo.setUserGearId(footpodGearUsed);
        }
        int deviceVersion = deviceManagerWrapper.getSelectedAtlasGearVersion();
        // Each known device version adds the shared record_equipped tag plus a version-specific
        // footpod tag; any other version adds neither.
        if (deviceVersion == DeviceManagerWrapper.ATLAS_VERSION_1) {
            workoutInfo.addAttribution("record_equipped");
            workoutInfo.addAttribution("ua_footpod");
        } else if (deviceVersion == DeviceManagerWrapper.ATLAS_VERSION_2) {
            workoutInfo.addAttribution("record_equipped");
            workoutInfo.addAttribution("ua_footpod_2");
        }
        // Checked independently of the footpod, so a workout can carry both footpod and heart-rate
        // tags.
        if (deviceManagerWrapper.isConnected(HwSensorEnum.UA_JBL)) {
            workoutInfo.addAttribution("ua_jbl_hr");
        }

        return workoutInfo;
    }

    /**
     * Both getters read the running averages filled by updateLocationStats and cleared by
     * resetStats.
     */
    public float getPointUsageAverage() {
        return gpsPointUsage.getAverage();
    }

    public float getGpsAccuracyAverage() {
        return gpsAccuracy.getAverage();
    }

    /**
     * Counts a fix only while a workout records and is not paused, so points seen before start or
     * during a pause leave both averages unchanged; a rejected fix lowers usage but never touches
     * accuracy.
     */
    protected void updateLocationStats(Location l, boolean isAccurate) {
        //only track if it was during a current recording
        if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused()) {
            //only track if it was accurate
            if (isAccurate) {
                gpsPointUsage.addValue(100f);
                gpsAccuracy.addValue(l.getAccuracy());
            } else {
                gpsPointUsage.addValue(0f);
            }
        }
    }

    /**
     * Stores the fix, with its own time and the timer's elapsed time, in the pending workout's
     * time series when a workout manager is present. In every case it makes the fix the new route
     * point, so later grades and route events start from it.
     */
    private void addLocationTimeSeriesData(Location nextLocation, long timeFromStart) {
        if (workoutManager != null) {
            String workoutId = PendingWorkoutManager.getRecordLocalId();
            // Only the location slot of the sample is filled; the other sample values are passed
            // as null.
            TimeSeries timeSeries = new TimeSeries(workoutId, nextLocation.getTime(), timeFromStart, null, null, null, null, null, null, null, nextLocation);
            workoutManager.addTimeSeries(timeSeries);
        }
        previousRouteLocation = nextLocation;
    }


    /**
     * Filters raw locations and updates distance, speed and location stats from them
     */
    private class StatsDataManagerEventHandler {

        @Subscribe
        public void onRawLocationEvent(RawLocationEvent event) {
            // The event's contents are not read; the fix is pulled from the location provider when
            // the event arrives.
            Location nextGpsLocation = locationProvider.currentLocation();

            // The accuracy grade compares against the last route point, not the last fix, and at
            // route start that point is null.
            LocationFilterResult filterResult = locationValidator.checkLocationByAccuracy(previousRouteLocation, nextGpsLocation);
            MmfLogger.debug("StatsDataManager location filter check location by accuracy grade=" + filterResult);

            if (filterResult == LocationFilterResult.GOOD) {
                // Only fixes that pass the accuracy grade are smoothed, logged and graded again by
                // distance, so GOOD below means both grades passed; the distance grade can still
                // turn a fix into one of the not-significant results.
                nextGpsLocation = kalmanFilterWrapperLazyLoader.get().applyKalmanFilter(nextGpsLocation);
                locationLogger.log(nextGpsLocation);
                filterResult = locationValidator.checkLocationByDistance(previousRouteLocation, nextGpsLocation);
                MmfLogger.debug("StatsDataManager location filter check location by distance grade=" + filterResult);
            }

            // don't do any of this if we are not recording
            if (recordTimer.isRecordingWorkout()) {
                // get total elapsed time from the timer
                long timeFromStart = recordTimer.getTotalMsec();

                // Nothing in the switch runs before recording starts, but previousGpsLocation is
                // still updated at the end, so the first recorded speed can be measured from a fix
                // seen just before.
                switch (filterResult) {
                    // location can be used as is
                    case GOOD: {
                        // Both previous points are needed, the route point for distance and the
                        // route event and the last fix for speed; if either is missing, this point
                        // starts a route with no previous point instead.
                        if (previousGpsLocation != null && previousRouteLocation != null) {
                            // Add the point if there is no pause active
                            if (!recordTimer.isPaused()) {
                                // When sensor distance is in use, the route and time series still
                                // grow from GPS, but the distance total is left to the sensor.
                                if (!shouldUseSensorDistance()) {
                                    updateDistanceStatFromLocation(previousRouteLocation, nextGpsLocation);
                                    eventBus.postAsync(new DistanceEvent());

                                    eventBus.postAsync(new RouteLocationEvent(previousRouteLocation, nextGpsLocation));
                                    addLocationTimeSeriesData(nextGpsLocation, timeFromStart);

                                    // log the location with the hotness logger
                                    locationLogger.log(nextGpsLocation);
                                } else {
                                    eventBus.postAsync(new RouteLocationEvent(previousRouteLocation, nextGpsLocation));
                                    addLocationTimeSeriesData(nextGpsLocation, timeFromStart);

                                    // log the location with the hotness logger
                                    locationLogger.log(nextGpsLocation);
                                }
                            }

                            // Speed is updated even while paused, measured from the last fix
                            // rather than the last route point; for example, 10 m between fixes
                            // 4000 ms apart is passed on as 10 and 4000.
                            if (!shouldUseSensorSpeed()) {
                                float metersSinceLastLocation = previousGpsLocation.distanceTo(nextGpsLocation);
                                long timeSinceLastLocation = nextGpsLocation.getTime() - previousGpsLocation.getTime();
                                updateSpeedStat("location", metersSinceLastLocation, timeSinceLastLocation);
                            }
                        } else {
                            // First usable point: stored and posted as a route start without
                            // computing distance or speed.
                            addLocationTimeSeriesData(nextGpsLocation, timeFromStart);
                            eventBus.postAsync(new RouteLocationEvent(null, nextGpsLocation));

                            // log the location with the hotness logger
                            locationLogger.log(nextGpsLocation);
                        }

                        //update the relevant stats
                        updateLocationStats(nextGpsLocation, true);
                        break;
                    }
                    // ignore the point. not significant
                    case DISTANCE_TO_LOW:
                    case OLD_POINT_NOT_SIGNIFICANT:
                    case NEW_POINT_NOT_SIGNIFICANT:
                    // These points are too close to extend the route, so the route point stays put
                    // and distance builds from it later; speed, auto-pause and the pace event
                    // still update, and the fix counts as used.
                    case INSIDE_ACCURACY_CIRCLES: {
                        if (previousGpsLocation != null) {
                            if (!shouldUseSensorSpeed()) {
                                float metersSinceLastLocation = previousGpsLocation.distanceTo(nextGpsLocation);
                                long timeSinceLastLocation = nextGpsLocation.getTime() - previousGpsLocation.getTime();
                                updateSpeedStat("location", metersSinceLastLocation, timeSinceLastLocation);

                                // Auto-pause is fed currentSpeedSmooth right after the speed
                                // update above.
                                recordTimer.updateAutoPause(currentSpeedSmooth);

                                eventBus.postAsync(new PaceSpeedEvent());
                            }
                        }
                        // update the relevant stats
                        updateLocationStats(nextGpsLocation, true);
                        break;
                    }
                    // unusable point, only counted in the usage stats
                    case UNKNOWN:
                    case NULL_POINTS:
                    case BEYOND_USABLE_ACCURACY:
                    case NEGATIVE_TIME:
                    case WIFI_NOT_NEEDED:
                    // Unusable fixes change no route, distance or speed state and only count as
                    // rejected in the usage average.
                    case EXCESSIVE_SPEED: {
                        // add to the monitors. it wont be used but it will check
                        updateLocationStats(nextGpsLocation, false);
                        break;
                    }
                }
                // log the locations so we can see what made it through
                MmfLogger.logWorkout(nextGpsLocation, nextGpsLocation, filterResult);
            } else {
                // The message is only built when debug logging is enabled, so the string work is
                // skipped otherwise.
                if (MmfLogger.isLoggable(MmfLogger.Level.DEBUG)) {
                    MmfLogger.debug("unused location:isRecordingWorkout=" + recordTimer.isRecordingWorkout() + " isUserPaused=" + recordTimer.isPausedByUser());
                }
            }

            // Runs for every event, recording or not and whatever the grade, so even a rejected
            // fix becomes the start point of the next speed measurement.
            previousGpsLocation = nextGpsLocation;
        }
    }
}
