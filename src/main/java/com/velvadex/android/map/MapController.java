/*
 * Drives a single MapView: one of the setMapView variants attaches a view with a chosen set of
 * plugins and a callback, and most other methods forward to that view, doing nothing while no view
 * is set. register() and unregister() pair up to subscribe to the event bus, the orientation
 * sensor, friend live tracking and the recorded time series, and to cancel outstanding work.
 * Location fixes arrive as bus events, are read from the location provider and pass through
 * updateLocationAndAccuracy(), which moves the camera, smooths accuracy and keeps the last fix in
 * lastUpdate. Background tasks fetch a camera position from the locale and round profile markers
 * for live trackers.
 */
package com.velvadex.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.velvadex.android.R;
import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MovingAverage;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.MapClickEvent;
import com.velvadex.android.event.type.MapFindMeClickEvent;
import com.velvadex.android.event.type.MapPaddingEvent;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapLiveTrackingPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapLocationPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapPinPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapPoiPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapRecordingPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapRoutePlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapRouteTrimPlugin;
import com.velvadex.android.map.view.MapType;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.map.view.gaode.GaodeMapView;
import com.velvadex.android.map.view.gaode.TextureGaodeMapView;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.stats.record.StatsViewChangeStartedEvent;
import com.velvadex.android.stats.record.ToggleMapBlurOverlayEvent;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds map views to display a map and any associated content.
 */
public class MapController extends BaseController {
    private static final String TAG = "MapController";

    @ForActivity
    @Inject Context context;

    @Inject GaodeMapHeatmapPlugin gaodeMapHeatmapPlugin;
    @Inject GaodeMapLiveTrackingPlugin gaodeMapLiveTrackingPlugin;
    @Inject GaodeMapLocationPlugin gaodeMapLocationPlugin;
    @Inject GaodeMapPoiPlugin gaodeMapPoiPlugin;
    @Inject GaodeMapRecordingPlugin gaodeMapRecordingPlugin;
    @Inject GaodeMapRoutePlugin gaodeMapRoutePlugin;
    @Inject GaodeMapRouteTrimPlugin gaodeMapRouteTrimPlugin;
    @Inject GaodeMapBlurPlugin gaodeMapBlurPlugin;
    @Inject GaodeMapPinPlugin gaodeMapPinPlugin;
    @Inject GaodeMapCameraPlugin gaodeMapCameraPlugin;

    @Inject WorkoutManager workoutManager;
    @Inject PermissionsManager permissionsManager;
    @Inject LocationManager locationManager;
    @Inject LocationProvider locationProvider;
    @Inject SensorManager sensorManager;
    @Inject RecordLiveTrackingManager recordLiveTrackingManager;
    @Inject UserManager userManager;
    @ForActivity @Inject ImageCache imageCache;
    @Inject AnalyticsManager analyticsManager;
    @Inject Provider<CourseLocationAndElevationProcess> locationAndElevationProvider;
    @Inject EventBus eventBus;

    /**
     * Null until one of the setMapView variants runs; guarded methods silently do nothing before
     * that, while unguarded ones need a view set first.
     */
    private MapView mapView;

    /**
     * Keyed by user id. A finished task leaves its key mapped to null, so containsKey() stays true
     * and that user's picture is not fetched again until unregister() clears the map.
     */
    private final Map<String, MyFetchUserProfilePicTask> fetchUserProfilePicTasks = new HashMap<>();
    /**
     * At most one locale lookup at a time: onMapReady() cancels any running task before starting a
     * new one, and the task clears this field when it finishes.
     */
    private MyGeocoderLocationTask geocoderLocationTask;
    /**
     * Held so unregister() can cancel a pending time series fetch; the callback clears it once a
     * result or error arrives.
     */
    private Retriever timeSeriesRetriever;

    /**
     * Used to help smooth accuracy values displayed by the map accuracy overlay.
     */
    private final MovingAverage<Float> avgAccuracy = new MovingAverage<>(3);

    /**
     * The listener objects are created once and kept, so unregister() passes the same instances
     * that register() subscribed.
     */
    private final MyEventBusSubscriptions eventBusSubscriptions = new MyEventBusSubscriptions();
    private final MyCompassSensorListener compassSensorListener = new MyCompassSensorListener();
    private final MyLiveTrackingListener liveTrackingListener = new MyLiveTrackingListener();

    //Configuration
    private boolean gesturesEnabled = true;
    /**
     * Lets only the first location event after construction move and zoom the camera; it is
     * cleared after that and nothing shown sets it back to true.
     */
    private boolean locationLock = true;
    /**
     * Most recent fix passed to updateLocationAndAccuracy(), kept even while no view is set so it
     * can be replayed when the map becomes ready.
     */
    private Location lastUpdate;

    @Inject
    public MapController() {
    }

    /**
     * Needs the injected fields set; each call should be balanced by unregister(), which releases
     * everything subscribed here.
     */
    @Override
    public MapController register() {
        eventBus.register(eventBusSubscriptions);

        //fetch compass heading updates
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // With the orientation sensor, values[0] is the azimuth in degrees, which the compass
        // listener feeds to the map bearing.
        sensorManager.registerListener(compassSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        recordLiveTrackingManager.startFetchTrackers(liveTrackingListener);
        // Fetches the time series of the pending recording so the path recorded so far can be
        // shown; the callback fills the view and clears the retriever field.
        timeSeriesRetriever = workoutManager.getRecordTimeSeries(PendingWorkoutManager.getRecordLocalId(), new MyRecordedTimeSeriesCallback());
        return this;
    }

    @Override
    public MapController unregister() {
        eventBus.unregister(eventBusSubscriptions);

        //stop fetching live tracking and heading updates
        recordLiveTrackingManager.stopFetchTrackers(liveTrackingListener);
        sensorManager.unregisterListener(compassSensorListener);

        // A copy of the values is iterated, so the map itself is not traversed while tasks are
        // cancelled.
        List<MyFetchUserProfilePicTask> tasks = new ArrayList<>(fetchUserProfilePicTasks.values());
        for(MyFetchUserProfilePicTask task : tasks) {
            // Finished tasks leave null values in the map and are skipped.
            if(task != null) {
                task.cancel();
            }
        }

        // Clearing the keys lets pictures be fetched again after a later register().
        fetchUserProfilePicTasks.clear();

        if (timeSeriesRetriever != null) {
            timeSeriesRetriever.cancel();
            timeSeriesRetriever = null;
        }

        if (geocoderLocationTask != null) {
            geocoderLocationTask.cancel();
            geocoderLocationTask = null;
        }

        return this;
    }

    @Override
    public MapController reset() {
        if (mapView != null) {
            mapView.reset();
        }

        return this;
    }

    public MapController showMapView() {
        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Unlike most setters there is no null check here, so a view must already be set.
     */
    public MapController setTouchOverride(boolean isTouchOverride){
        mapView.setTouchOverride(isTouchOverride);
        return this;
    }

    public MapController hideMapView() {
        if (mapView != null) {
            mapView.setVisibility(View.GONE);
        }
        return this;
    }

    public MapController setMapType(MapType mapType) {
        if(mapView != null) {
            mapView.setMapType(mapType);
        }

        return this;
    }

    /**
     * Stored for onMapReady() rather than pushed to the view immediately.
     */
    public MapController setGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
        return this;
    }

    public MapController setFindMeButtonVisibility(boolean visibility) {
        if (mapView != null) {
            mapView.setFindMeButtonVisibility(visibility);
        }

        return this;
    }

    public MapController setRecordingLocationUpdates(boolean isRecording) {
        if (mapView != null) {
            mapView.setRecordingLocationUpdates(isRecording);
        }

        return this;
    }

    public MapController setPoiSettingsEnabled(boolean isEnabled) {
        if (mapView != null) {
            mapView.setPoiSettingsEnabled(isEnabled);
        }

        return this;
    }

    public MapController setMapPadding(int left, int top, int right, int bottom) {
        if(mapView != null) {
            mapView.setMapPadding(left, top, right, bottom);
        }
        return this;
    }

    public MapController setCameraLocation(Location location, float zoom, boolean animateMove) {
        if (mapView != null) {
            mapView.setCameraLocation(location, zoom, animateMove);
        }
        return this;
    }

    public MapController setCoverEnabled(boolean isCover) {
        if (mapView != null) {
            mapView.setCoverMapButtonVisibility(isCover);
        }
        return this;
    }

    /**
     * Full configuration: find-me button shown, camera following location updates, and every
     * plugin included except route trim. The field stores whatever the final setCallback() call in
     * the chain returns.
     */
    public MapController setMapView(MapView mapView) {
        this.mapView = mapView
                .setFindMeButtonVisibility(true)
                .setFollowingLocationUpdates(true)
                .setCoverMapButtonVisibility(false)
                .include(gaodeMapHeatmapPlugin)
                .include(gaodeMapLiveTrackingPlugin)
                .include(gaodeMapLocationPlugin)
                .include(gaodeMapPoiPlugin)
                .include(gaodeMapRecordingPlugin)
                .include(gaodeMapRoutePlugin)
                .include(gaodeMapBlurPlugin)
                .include(gaodeMapPinPlugin)
                .include(gaodeMapCameraPlugin)
                .setCallback(new MyMapViewCallback());
        return this;
    }

    /**
     * Route display only: route and blur plugins, camera not following location, gestures off and
     * no find-me or cover buttons.
     */
    public MapController setMapViewForRoute(MapView mapView) {
        this.mapView = mapView
                .setFindMeButtonVisibility(false)
                .setCoverMapButtonVisibility(false)
                .setFollowingLocationUpdates(false)
                .include(gaodeMapRoutePlugin)
                .include(gaodeMapBlurPlugin)
                .setGesturesEnabled(false)
                .setCallback(new MyMapViewCallback());
        return this;
    }

    /**
     * Only the route-trim plugin is included, with gestures and location following off.
     */
    public MapController setMapViewForRouteTrim(MapView mapView) {
        this.mapView = mapView
                .setFindMeButtonVisibility(false)
                .setFollowingLocationUpdates(false)
                .setCoverMapButtonVisibility(false)
                .include(gaodeMapRouteTrimPlugin)
                .setGesturesEnabled(false)
                .setCallback(new MyMapViewCallback());
        return this;
    }

    /**
     * Includes location, POI, blur, pin and camera plugins with POI settings enabled, but the
     * camera does not follow location updates.
     */
    public MapController setMapViewForDropPin(MapView mapView) {
        this.mapView = mapView
                .setFindMeButtonVisibility(false)
                .setFollowingLocationUpdates(false)
                .setCoverMapButtonVisibility(false)
                .setPoiSettingsEnabled(true)
                .include(gaodeMapLocationPlugin)
                .include(gaodeMapPoiPlugin)
                .include(gaodeMapBlurPlugin)
                .include(gaodeMapPinPlugin)
                .include(gaodeMapCameraPlugin)
                .setCallback(new MyMapViewCallback());
        return this;
    }

    /**
     * Map content and the find-me button are toggled together with the same flag.
     */
    public MapController setMapEnabled(boolean isEnabled) {
        if (mapView != null) {
            mapView.setMapContentVisibility(isEnabled);
            mapView.setFindMeButtonVisibility(isEnabled);
        }
        return this;
    }

    public MapController setMapBlurred(boolean isBlurred) {
        if (mapView != null) {
            mapView.setMapBlurred(isBlurred);
        }

        return this;
    }

    public MapController setDisabledTitleText(String text) {
        if (mapView != null) {
            mapView.setDisabledTitleText(text);
        }
        return this;
    }

    public MapController setPoiType(PoiType poiType) {
        if (mapView != null) {
            mapView.setPoiType(poiType);
        }

        return this;
    }

    public MapController setPois(List<Poi> poiList, PoiPlugin.PoiPluginCallback callback) {
        if (mapView != null) {
            mapView.setPois(poiList, callback);
        }

        return this;
    }

    public MapController addPoi(Poi poi) {
        if (mapView != null) {
            mapView.addPoi(poi);
        }

        return this;
    }

    public MapController removePoi(Poi poi) {
        if (mapView != null) {
            mapView.removePoi(poi);
        }

        return this;
    }

    public MapController setRoute(List<Location> route) {
        if (mapView != null) {
            mapView.setRoute(route);
        }

        return this;
    }

    /**
     * Displays a route selected for trim on the map.
     */
    public MapController drawRouteForTrim(List<Location> route) {
        if (mapView != null) {
            mapView.drawRouteForTrim(route);
        }
        return this;
    }

    /**
     * After clearing, the camera jumps without animation to the last fix, or the location
     * manager's best location when no fix has arrived, at zoom 17.
     */
    public MapController clearRoute() {
        if (mapView != null) {
            mapView.clearRoute()
                    .setCameraLocation(getLastUpdateOrBestKnownLocation(), 17f, false);
        }

        return this;
    }

    public MapController setRoutes(List<Location> routePremium) {
        if(mapView != null) {
            mapView.setRoutes(routePremium);
        }

        return this;
    }

    public MapController onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }

        return this;
    }

    public MapController onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }

        return this;
    }

    public MapController onResume() {
        if (mapView != null) {
            mapView.onResume();
        }

        return this;
    }

    /**
     * Resumes the view exactly as onResume() does; onRecycled() likewise pauses it as onPause()
     * does.
     */
    public MapController onBind() {
        if (mapView != null) {
            mapView.onResume();
        }
        return this;
    }

    public MapController onRecycled() {
        if (mapView != null) {
            mapView.onPause();
        }
        return this;
    }

    public MapController onPause() {
        if (mapView != null) {
            mapView.onPause();
        }

        return this;
    }

    public MapController onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }

        return this;
    }

    public MapController onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }

        return this;
    }

    /**
     * Calls the view directly, so a view must be set; the same holds for updateFinishMarker().
     */
    public void updateStartMarker(LatLng latlng){
        mapView.updateStartMarker(latlng);
    }

    public void updateFinishMarker(LatLng latlng){
        mapView.updateFinishMarker(latlng);
    }

    /**
     * Zoom is a boxed Float so callers can pass null. goAndZoom decides whether the camera may
     * move at all, and it only moves when the view also follows location updates.
     */
    private void updateLocationAndAccuracy(Location location, Float zoom, boolean goAndZoom) {
        if (location == null) {
            MmfLogger.debug("MapController location is null. bailing out updating location and accuracy");
            return;
        }

        // Without a view the fix is still saved, so onMapReadyEvent() can show it once the map
        // loads.
        if(mapView == null) {
            MmfLogger.debug("MapController mapView is null. bailing out updating location and accuracy");
            lastUpdate = location;
            return;
        }
        
        mapView.setLocation(location);

        if (mapView.isFollowingLocationUpdates() && goAndZoom) {
            // distanceTo() returns metres: a previous fix 300 m away gives true and an animated
            // move, while one 5 km away, or no previous fix, gives false and a direct jump.
            boolean goAndRotate = lastUpdate != null && (lastUpdate.distanceTo(location) < 1000);
            mapView.setCameraLocation(location, zoom, goAndRotate);
        }

        // Only fixes that report an accuracy feed the average; fixes without one leave it
        // unchanged.
        if (location.hasAccuracy()) {
            avgAccuracy.addValue(location.getAccuracy());
        }

        // An average of 3 or less is sent to the view as 0f, so only averages above 3 are passed
        // on as the accuracy value.
        if (avgAccuracy.getAverage() > 3) {
            mapView.setAccuracy(avgAccuracy.getAverage());
        } else {
            mapView.setAccuracy(0f);
        }

        lastUpdate = location;
    }

    /**
     * Prefers the controller's own last fix and falls back to the location manager only when none
     * has arrived yet.
     */
    private Location getLastUpdateOrBestKnownLocation() {
        if (lastUpdate == null) {
            return locationManager.getBestLocation();
        } else {
            return lastUpdate;
        }
    }

    /**
     * Adds a failed() callback to the map screenshot listener so getScreenShot() can report a map
     * that is not visible.
     */
    public interface MyOnMapScreenShotListener extends AMap.OnMapScreenShotListener {
        void failed();
    }

    public void getScreenShot (final MyOnMapScreenShotListener onMapScreenShotListener) {
        // Capture the map after a short delay; if the map is hidden, report failure after a delay.
        if(mapView.getVisibility() == View.VISIBLE) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mapView instanceof GaodeMapView) {
                        ((GaodeMapView)mapView).getMapView(onMapScreenShotListener);
                    } else {
                        ((TextureGaodeMapView)mapView).getMapView(onMapScreenShotListener);
                    }
                }
            }, 500);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onMapScreenShotListener.failed();
                }
            }, 1000);
        }

    }

    /**
     * Registered on the event bus as a separate object; each method handles one event type through
     * the Subscribe annotation.
     */
    private class MyEventBusSubscriptions {

        @Subscribe public void onMapReadyEvent(MapReadyEvent mapReadyEvent) {
            //If we have data when the map loads, display it.
            if (lastUpdate != null) {
                // Replays the cached fix at zoom 17 with goAndZoom false, so the marker and
                // accuracy update but the camera does not move.
                updateLocationAndAccuracy(lastUpdate, 17f, false);
            }
        }

        @Subscribe public void onLocationUpdateEvent(RawLocationEvent rawLocationEvent) {
            // The event's own contents are ignored; the current location is read from the location
            // provider instead.
            Location location = locationProvider.currentLocation();

            if (location != null) {
                if (locationLock) {
                    // Zoom 17 is passed only while no fix has been shown yet; later updates pass
                    // null. Only the first event, while locationLock is set, may move the camera.
                    updateLocationAndAccuracy(location, lastUpdate==null?17f:null, true);
                    locationLock = false;
                } else {
                    updateLocationAndAccuracy(location, lastUpdate==null?17f:null, false);
                }
            }
        }

        @Subscribe public void onStatsViewChangeStarted(StatsViewChangeStartedEvent event) {
            // An expanded stats view blurs the map and hides the find-me button; the second call
            // reaches the view directly and needs a view set.
            setMapBlurred(event.isExpanded());
            mapView.setFindMeButtonVisibility(!event.isExpanded());
        }

        @Subscribe public void onToggleMapBlurOverlayEvent(ToggleMapBlurOverlayEvent event) {
            setMapBlurred(event.showBlurOverlay());
        }

        @Subscribe
        public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
            // Acts only when all results are granted according to the permissions manager, and
            // only request code 0 is handled.
            if(permissionsManager.areResultsGranted(event.getGrantResults())) {
                switch(event.getRequestCode()) {
                    case 0:
                        locationManager.startLocationUpdates();
                        // Once updates start, the camera moves to the best location at zoom 17.
                        updateLocationAndAccuracy(locationManager.getBestLocation(), 17f, true);
                        break;
                }
            }
        }

        @Subscribe public void onMapPaddingEvent(MapPaddingEvent mapPaddingEvent) {
            if (mapPaddingEvent != null) {
                setMapPadding(mapPaddingEvent.getLeft(), mapPaddingEvent.getTop(), mapPaddingEvent.getRight(), mapPaddingEvent.getBottom());
            }
        }
    }

    /**
     * Each event updates the marker bearing, but the camera is rotated only while the view tracks
     * heading.
     */
    private class MyCompassSensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mapView != null && event.values.length > 0) {
                float rotation = event.values[0];

                mapView.setBearing(rotation);
                if (mapView.isCameraTrackingUp()) {
                    mapView.setCameraBearing(getLastUpdateOrBestKnownLocation(), rotation, true);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    }

    private class MyMapViewCallback implements MapView.Callback {
        @Override public void onMapReady() {
            // Applies the stored gesture flag, so gesture settings made before the map was ready
            // take effect here.
            mapView.setGesturesEnabled(gesturesEnabled);

            // With location permission the camera goes to the best known location at zoom 17;
            // without it a locale-based location is looked up in the background instead.
            if(permissionsManager.areLocationPermissionsGranted()) {
                //Set initial location and accuracy
                updateLocationAndAccuracy(locationManager.getBestLocation(), 17F, true);
            } else {
                //Show location from locale
                if (geocoderLocationTask != null) {
                    geocoderLocationTask.cancel();
                    geocoderLocationTask = null;
                }
                geocoderLocationTask = new MyGeocoderLocationTask();
                geocoderLocationTask.execute();
            }

            // Posted after the initial location work, and received by this controller's own
            // subscriber, which replays any cached fix.
            eventBus.postAsync(new MapReadyEvent());
        }

        @Override public void onFindMeButtonClicked() {
            //if not tracking up, zoom to recent location
            if (mapView.isFollowingLocationUpdates() && !mapView.isCameraTrackingUp()) {
                mapView.setCameraLocation(getLastUpdateOrBestKnownLocation(), 17f, true);
            }
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Compass", null);

            eventBus.postAsync(new MapFindMeClickEvent());
        }

        @Override public void onMapClicked(double lat, double lng){
            eventBus.postAsync(new MapClickEvent(lat, lng));
        }
    }

    private class MyGeocoderLocationTask extends ExecutorTask<Void, Void, Location> {
        @Override
        protected Location onExecute(Void... params) {
            // Returns the location manager's locale-based location, which onPostExecute() shows at
            // zoom 5.
            return locationManager.getLocationFromLocale();
        }

        @Override
        protected void onPostExecute(Location location) {
            mapView.setCameraLocation(location, 5f, false);
        }

        @Override protected void onFinally() {
            // Clears the field when the task ends, so onMapReady() does not cancel an already
            // finished task.
            geocoderLocationTask = null;
        }
    }

    /**
     * Fills the view with the recorded path; onFinally() clears the retriever so unregister() has
     * nothing to cancel.
     */
    private class MyRecordedTimeSeriesCallback implements WorkoutManager.RecordTimeSeriesListCallback {

        @Override public void onDataReceived(TimeSeriesResponse response) {
            if (mapView != null) {
                if(response.hasTimeSeries()) {
                    mapView.setRecordedLocations(TimeSeries.convertTimeSeriesToLocations(response.getTimeSeries()));
                }
                onFinally();
            }
        }

        @Override public void onDataError(int response) {
            MmfLogger.error("RecordPlugin failed to load TimeSeries history");
            onFinally();
        }

        private void onFinally() {
            timeSeriesRetriever = null;
        }
    }

    private class MyLiveTrackingListener implements RecordLiveTrackingManager.Listener {
        /**
         * Starts one picture fetch per user id not yet in the map, which makes repeated tracker
         * updates for the same user start no new fetch.
         */
        @Override public void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackingList) {
            if (mapView != null) {
                mapView.setLiveTrackings(liveTrackingList);

                for (LiveTracking liveTracking : liveTrackingList) {
                    EntityRef<User> userRef = liveTracking.getUserRef();
                    String id = userRef.getId();
                    if (!fetchUserProfilePicTasks.containsKey(id)) {
                        MyFetchUserProfilePicTask task = new MyFetchUserProfilePicTask(userRef);
                        task.execute();
                        fetchUserProfilePicTasks.put(userRef.getId(), task);
                    }
                }
            }
        }
    }

    /**
     * Builds a circular profile picture with a white ring for a live tracker's marker and hands
     * it, or null on failure, to the view.
     */
    private class MyFetchUserProfilePicTask extends ExecutorTask<Void, Void, Bitmap> {
        private static final int BORDER_WIDTH = 5;
        private final EntityRef<User> userRef;

        private MyFetchUserProfilePicTask(EntityRef<User> userRef) {
            this.userRef = userRef;
        }

        @Override protected Bitmap onExecute(Void... params) {
            Bitmap bitmap;

            try {
                // NETWORK_ONLY means the user record is fetched from the network rather than from
                // any cache.
                String userProfilePhotoUrl = userManager.fetchUser(userRef, CachePolicy.NETWORK_ONLY).getUserProfilePhoto().getMedium();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the marker drawable's size without decoding its
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), R.drawable.marker, options);
                int resourceHeight = options.outHeight;
                // The picture is requested 1.2 times the marker height: a 50 px marker gives 60.
                int bitmapDimensionsDp = (int) (1.2 * resourceHeight); //This is for the border and shows the image and it's border!

                Bitmap loadedBitmap = imageCache.loadImage(userProfilePhotoUrl, bitmapDimensionsDp, bitmapDimensionsDp);

                BitmapShader shader = new BitmapShader(loadedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setShader(shader);

                Paint borderPaint = new Paint();
                borderPaint.setColor(ContextCompat.getColor(context, R.color.white));
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);
                borderPaint.setStrokeWidth(BORDER_WIDTH);

                // Adds 10 px to each side: a 60 by 60 image gives a 70 by 70 bitmap.
                int totalWidth = loadedBitmap.getWidth()+ 10;
                int totalHeight = loadedBitmap.getHeight()+ 10;

                RectF rectBorder = new RectF();
                rectBorder.set(0, 0, totalWidth, totalHeight);
                // Those last two statements handle non-square images:
                float radiusBorder = Math.min((totalWidth-BORDER_WIDTH) / 2, (totalHeight-BORDER_WIDTH) / 2);

                RectF rect = new RectF();
                rect.set(0, 0, loadedBitmap.getWidth(),loadedBitmap.getHeight());
                // Those last two statements handle non-square images:
                float radius = Math.min(loadedBitmap.getWidth()/2, loadedBitmap.getHeight()/2);

                bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawCircle(totalWidth / 2, totalHeight / 2, radius, paint);
                canvas.drawCircle(totalWidth / 2, totalHeight / 2, radiusBorder, borderPaint);

            } catch (UaException | InterruptedException | ExecutionException | IOException e) {
                // Any fetch, load or decode failure yields a null bitmap, which is still passed on
                // to onPostExecute().
                MmfLogger.error("unable to load image!", e);
                bitmap = null;
            }

            return bitmap;
        }

        @Override protected void onPostExecute(Bitmap bitmap) {
            if (mapView != null) {
                // The view receives the bitmap even when it is null.
                mapView.setLiveTrackingMarker(userRef.getId(), bitmap);
            }
        }

        @Override protected void onFinally() {
            // Keeps the key with a null value so containsKey() in the live tracking listener stops
            // another fetch for this user, whether the task succeeded or failed.
            fetchUserProfilePicTasks.put(userRef.getId(), null);
        }
    }

    /**
     * Calls the view directly, so a view must be set; the Context is passed for the view to
     * reposition the find-me button.
     */
    public void setWeatherLayoutExisted(boolean exist) {
        mapView.readjustFindMeButtonLocation(context, exist);
    }
}
