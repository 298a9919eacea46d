/*
 * Loads the points of a workout track or a saved route in the background and hands them to a
 * MapController once the map reports ready. The fragment supplies the map controller, the refs and
 * the source flag through the chained setters. register subscribes to the event bus, and
 * onMapReadyEvent starts at most one MyFetchLocationDataTask at a time. unregister unsubscribes
 * and cancels any running task. The task takes the refs as they were when it started, but reads
 * the outer injected managers and the source flag only when it runs.
 */
package com.velvadex.android.workout;

import android.location.Location;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.map.MapController;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.route.Point;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.workout.TimeSeriesData;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapDetailsController extends BaseController {
    @Inject
    EventBus eventBus;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    RouteManager routeManager;
    @Inject
    UserRoutePreferenceManager userRouteManager;
    /**
     * Non-null only while a fetch is in flight. It is cleared by onFinally or unregister, which is
     * what lets a later map-ready event start a new fetch.
     */
    private MyFetchLocationDataTask fetchLocationDataTask;
    /**
     * Chooses the source: true reads the workout's position time series, false reads the route's
     * points.
     */
    private boolean hasLocationDataFromTimeSeries;
    private WorkoutRef workoutRef;
    private RouteRef routeRef;
    private MapController mapController;

    @Override
    public MapDetailsController register() {
        eventBus.register(this);
        return this;
    }

    @Override
    public MapDetailsController unregister() {
        eventBus.unregister(this);

        if (fetchLocationDataTask != null) {
            fetchLocationDataTask.cancel();
            fetchLocationDataTask = null;
        }

        return this;
    }

    public MapDetailsController setMapController(MapController mapController) {
        this.mapController = mapController;
        return this;
    }

    public MapDetailsController setWorkoutRef(WorkoutRef workoutRef) {
        this.workoutRef = workoutRef;
        return this;
    }

    public MapDetailsController setRouteRef(RouteRef routeRef) {
        this.routeRef = routeRef;
        return this;
    }

    public MapDetailsController setHasLocationDataFromTimeSeries(boolean hasLocationDataFromTimeSeries) {
        this.hasLocationDataFromTimeSeries = hasLocationDataFromTimeSeries;
        return this;
    }


    @Subscribe
    public void onMapReadyEvent(MapReadyEvent event) {
        // A map-ready event that arrives while a task is running is ignored, so the map is not
        // filled by two fetches in parallel.
        if (fetchLocationDataTask == null) {
            fetchLocationDataTask = new MyFetchLocationDataTask(workoutRef, routeRef);
            fetchLocationDataTask.execute();
        }
    }

    private class MyFetchLocationDataTask extends ExecutorTask<Void, Void, List<Location>> {
        private final WorkoutRef workoutRef;
        private final RouteRef routeRef;

        private MyFetchLocationDataTask(WorkoutRef workoutRef, RouteRef routeRef) {
            this.workoutRef = workoutRef;
            this.routeRef = routeRef;
        }

        /**
         * Returns null when no route could be fetched, when the route has exactly one point, or
         * when a manager throws UaException; in those cases setRoute is not called. A route with
         * three points yields three Locations in point order. A zero-point route yields an empty
         * list, which is still passed on.
         */
        @Override
        protected List<Location> onExecute(Void... params) {
            List<Location> locations;
            try {
                locations = new ArrayList<>();
                if (hasLocationDataFromTimeSeries) {
                    Workout workout = workoutManager.fetchWorkout(workoutRef, true);

                    TimeSeriesData data = workout.getTimeSeriesData();
                    // Each position entry becomes one Location, in the order the time series
                    // returns them.
                    for (WorkoutPositionEntry entry : data.getPositionTimeSeries()) {
                        locations.add(toLocation(entry));
                    }

                } else {
                    Route route = routeManager.fetchRoute(routeRef);
                    if (route != null && route.getTotalPoints() != 1) {
                        int total = route.getTotalPoints();
                        for (int i = 0; i < total; i++) {
                            locations.add(toLocation(route.getPointAt(i)));
                        }
                    } else {
                        locations = null;
                    }
                }
            } catch (UaException e) {
                MmfLogger.error("unable to fetch location data for map", e);
                locations = null;
            }
            return locations;
        }

        @Override
        protected void onPostExecute(List<Location> result) {
            if (result != null) {
                mapController.setRoute(result);
            }
        }

        @Override
        protected void onFinally() {
            // Clearing the field lets a later onMapReadyEvent start a fresh fetch.
            fetchLocationDataTask = null;
        }

        private Location toLocation(WorkoutPositionEntry entry) {
            Location location = new Location(MapDetailsController.class.getSimpleName());

            //will not be null if a location exists for the map
            //noinspection ConstantConditions
            location.setLatitude(entry.getLatitude());
            location.setLongitude(entry.getLongitude());
            return location;
        }

        /**
         * Copies each coordinate only when the point has it. A missing latitude or longitude stays
         * at Location's default of zero, and a missing elevation leaves the altitude unset.
         */
        private Location toLocation(Point point) {
            Location location = new Location("");

            if (point.getLongitude() != null) {
                location.setLongitude(point.getLongitude());
            }

            if (point.getLatitude() != null) {
                location.setLatitude(point.getLatitude());
            }

            if (point.getElevation() != null) {
                location.setAltitude(point.getElevation());
            }

            return location;
        }
    }
}
