/*
 * Plugs into MapFragment's lifecycle. It subscribes to friend live trackers on resume,
 * unsubscribes on pause, and removes everything it drew on destroy. Each update turns a tracking's
 * time series into Locations, then creates or moves that tracking's start marker, current marker
 * and trail path. The start, marker, path and last-location maps share the tracking id as key, and
 * after each update the camera is moved to the focused tracking's latest position if it has one.
 */
package com.velvadex.android.activity.map.plugin;

import android.location.Location;
import android.os.Bundle;
import android.view.Menu;

import com.velvadex.android.R;
import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.activity.map.MapController;
import com.velvadex.android.activity.map.MapFragment;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Draws friends' live trackings on the map: a start marker, a current-position marker and the
 * trail so far for each tracking, keyed by the tracking id. The camera follows the tracking whose
 * key was given to setCameraFocus. Updates come from RecordLiveTrackingManager while the map is
 * resumed.
 */
public class LiveTrackingPlugin implements MapFragment.MapFragmentPlugin {

    /**
     * ARGB; the high byte is alpha.
     */
    public static final int BLUE_SEMI_TRANSPARENT = 0x5D0000FF;

    private static final float ZOOM_STREET_LEVEL = 15.0f;

    @Inject
    RecordLiveTrackingManager liveTrackingManager;

    private MapFragment mapFragment;
    /**
     * A single listener instance, so stopFetchTrackers in onPause receives the same object that
     * startFetchTrackers got in onResume.
     */
    private final MyTrackersListener trackersListener = new MyTrackersListener();

    /**
     * These four maps always gain a key together for a given tracking id, and onDestroy empties
     * all of them.
     */
    private final Map<String, MapController.Marker> starts = new HashMap<>();
    private final Map<String, MapController.Marker> markers = new HashMap<>();
    private final Map<String, MapController.Path> paths = new HashMap<>();
    private final Map<String, Location> lastLocations = new HashMap<>();

    /**
     * Kept even when its tracking has no position yet, so a later update can still move the camera
     * to it.
     */
    private String focusedKey;

    @Inject
    public LiveTrackingPlugin() {
    }

    @Override
    public void onCreate(MapFragment mapFragment, Bundle savedInstanceState) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
    }

    @Override
    public void onPause() {
        liveTrackingManager.stopFetchTrackers(trackersListener);
    }

    @Override
    public void onResume() {
        liveTrackingManager.startFetchTrackers(trackersListener);
    }

    @Override
    public void onPrepareOptionMenu(Menu menu) {
    }

    @Override
    public void onDestroy() {
        // Map objects are removed only while the fragment is attached, but the maps are cleared
        // either way, so a later update draws everything again.
        if (mapFragment != null) {
            MapController mapController = mapFragment.getMapController();
            for (MapController.Marker marker : starts.values()) {
                mapController.removeMarker(marker);
            }
            for (MapController.Marker marker : markers.values()) {
                mapController.removeMarker(marker);
            }
            for (MapController.Path path : paths.values()) {
                mapController.removePath(path);
            }
        }
        starts.clear();
        markers.clear();
        paths.clear();
        lastLocations.clear();
        // With the fragment cleared, update and moveCameraToFocus return early until onCreate sets
        // it again.
        mapFragment = null;
    }

    /**
     * Moves the camera to the tracking with this key now if it has been drawn, else once its first
     * position arrives. A null key leaves the camera where it is.
     */
    public void setCameraFocus(String key) {
        focusedKey = key;
        moveCameraToFocus();
    }

    private void moveCameraToFocus() {
        if (mapFragment == null || focusedKey == null) {
            return;
        }
        Location location = lastLocations.get(focusedKey);
        if (location != null) {
            // Runs after each update as well, so while a key stays focused the camera follows that
            // tracking's newest position.
            mapFragment.getMapController().animateCamera(location, ZOOM_STREET_LEVEL, null);
        }
    }

    private void update(List<LiveTracking> liveTrackings) {
        // Updates that arrive before onCreate or after onDestroy are dropped.
        if (mapFragment == null) {
            return;
        }
        MapController mapController = mapFragment.getMapController();
        for (LiveTracking liveTracking : liveTrackings) {
            List<Location> locations = new ArrayList<>();
            if (liveTracking.getTimeSeries() != null) {
                for (WorkoutPositionEntry entry : liveTracking.getTimeSeries()) {
                    // Entries with a missing latitude or longitude are skipped. For a series of
                    // three where the middle one lacks a longitude, the start goes on entry one
                    // and the marker on entry three.
                    if (entry.getLatitude() != null && entry.getLongitude() != null) {
                        // The "gps" provider name is only a label; the position comes from the
                        // entry.
                        Location location = new Location("gps");
                        location.setLatitude(entry.getLatitude());
                        location.setLongitude(entry.getLongitude());
                        if (entry.getElevation() != null) {
                            location.setAltitude(entry.getElevation());
                        }
                        locations.add(location);
                    }
                }
            }
            // A tracking without positions keeps whatever was drawn for it before.
            if (locations.isEmpty()) {
                continue;
            }
            // The tracking ref id keys every map, so the same tracking in a later update moves its
            // existing markers instead of adding new ones.
            String key = liveTracking.getRef().getId();

            MapController.Marker start = starts.get(key);
            if (start == null) {
                start = mapController.addMarker(R.drawable.bluedot, 0.5f, 0.32f);
                starts.put(key, start);
            }
            // The start marker is reset on each update to the first usable position of the series.
            start.setLocation(locations.get(0));
            start.setVisible(true);

            MapController.Marker marker = markers.get(key);
            if (marker == null) {
                marker = mapController.addMarker(R.drawable.marker, 0.5f, 0.32f);
                markers.put(key, marker);
            }
            Location last = locations.get(locations.size() - 1);
            marker.setLocation(last);
            marker.setVisible(true);

            // The whole trail is redrawn from the full time series on every update.
            MapController.Path path = paths.get(key);
            if (path == null) {
                path = mapController.addPath(BLUE_SEMI_TRANSPARENT);
                paths.put(key, path);
            }
            // Clearing the path before appending keeps it equal to the current series, with
            // nothing duplicated from earlier updates.
            path.clearLocations();
            path.appendLocations(locations);
            path.setVisible(true);

            // Saved only after drawing, so moveCameraToFocus below sees this update's newest
            // position.
            lastLocations.put(key, last);
        }
        moveCameraToFocus();
    }

    private class MyTrackersListener implements RecordLiveTrackingManager.Listener {
        @Override
        public void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackers) {
            update(liveTrackers);
        }
    }
}
