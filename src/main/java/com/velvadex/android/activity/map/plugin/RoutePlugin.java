/*
 * Draws one route on the map as a line with start and finish markers. onCreate creates the path
 * and both markers, then draws any locations already given. setRoute and setLocations store a new
 * list and redraw it through updatePathLocations, which can also fit the camera to the route.
 * onDestroy removes the map objects and clears mapFragment, after which new locations are only
 * stored.
 */
package com.velvadex.android.activity.map.plugin;

import android.location.Location;
import android.os.Bundle;
import android.view.Menu;

import com.velvadex.android.R;
import com.velvadex.android.activity.map.MapController;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.test.VisibleForTesting;
import com.ua.zenvenix.route.Point;
import com.ua.zenvenix.route.Route;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RoutePlugin implements MapFragment.MapFragmentPlugin {

    public static final int SOLID_RED = 0xBFDD1111;
    public static final int BLUE_SEMI_TRANSPARENT = 0x5D0000FF;

    private MapFragment mapFragment;
    private MapController.Path path;
    private MapController.Marker startMarker;
    private MapController.Marker stopMarker;
    /**
     * Holds the list passed to setLocations by reference, so clearLocations also empties the
     * caller's list.
     */
    private List<Location> locations;

    /**
     * When true, each redraw fits the camera to the whole path; setAutoBounds(false) leaves the
     * camera alone.
     */
    private boolean autoBounds = true;

    @Inject
    public RoutePlugin() {

    }

    @Override
    public void onCreate(MapFragment mapFragment, Bundle savedInstanceState) {
        this.mapFragment = mapFragment;

        path = mapFragment.getMapController().addPath(SOLID_RED);
        startMarker = mapFragment.getMapController().addMarker(R.drawable.start_marker, 0.5f, 0.5f);
        stopMarker = mapFragment.getMapController().addMarker(R.drawable.finish_marker, 0.5f, 0.5f);

        // Draws any locations set before onCreate; with none it does nothing.
        updatePathLocations();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPrepareOptionMenu(Menu menu) {

    }

    @Override
    public void onDestroy() {
        mapFragment.getMapController().removePath(path);
        mapFragment.getMapController().removeMarker(startMarker);
        mapFragment.getMapController().removeMarker(stopMarker);
        path = null;
        startMarker = null;
        stopMarker = null;
        // With mapFragment null, updatePathLocations returns early, so later setLocations calls do
        // not touch the removed path.
        mapFragment = null;
    }

    public void setAutoBounds(boolean autoBounds) {
        this.autoBounds = autoBounds;
    }

    public void setLocations(List<Location> locations) {
        // Null or empty input is ignored, so the current route stays drawn.
        if (locations == null || locations.size() == 0) {
            return;
        }

        this.locations = locations;
        updatePathLocations();
    }

    public void setRoute(Route route) {
        if (route == null || route.getTotalPoints() == 0){
            return;
        }

        List<Location> locations = new ArrayList<>();
        // Each route point is converted by toLocation, and the result goes through the same empty
        // check in setLocations.
        for (int i = 0; i < route.getTotalPoints(); i++) {
            locations.add(toLocation(route.getPointAt(i)));
        }
        setLocations(locations);
    }

    private void updatePathLocations() {
        if (mapFragment == null || locations == null || locations.isEmpty()) {
            return;
        }

        // The path is rebuilt from scratch so that points from an earlier route do not remain;
        // with a single location both markers sit on the same point.
        path.clearLocations();
        path.appendLocations(locations);
        path.setVisible(true);

        // Non-empty is guaranteed by setLocations and the check above, since clearLocations can
        // empty the list.
        Location start = locations.get(0);
        startMarker.setLocation(start);
        startMarker.setVisible(true);

        Location stop = locations.get(locations.size() - 1);
        stopMarker.setLocation(stop);
        stopMarker.setVisible(true);

        if (autoBounds) {
            mapFragment.getMapController().setCameraToBounds(path);
        }
    }

    public void clearLocations() {
        if (locations != null) {
            locations.clear();
        }

        // Each map object is null before onCreate and after onDestroy, so each one is checked on
        // its own.
        if (path != null) {
            path.clearLocations();
            path.setVisible(false);
        }

        if (startMarker != null) {
            startMarker.setVisible(false);
        }

        if (stopMarker != null) {
            stopMarker.setVisible(false);
        }
    }

    public void animateCameraToBounds() {
        if (mapFragment != null) {
            mapFragment.getMapController().animateCameraToBounds(path);
        }
    }

    @VisibleForTesting
    public boolean isInCameraBounds() {
        return mapFragment.getMapController().isInCameraBounds(path);
    }

    public Location toLocation(Point point) {
        Location l = new Location("gps");
        // A null coordinate leaves that field at the Location default, so a point with no latitude
        // is placed at latitude 0.
        if (point.getLongitude() != null) {
            l.setLongitude(point.getLongitude());
        }
        if (point.getLatitude() != null) {
            l.setLatitude(point.getLatitude());
        }
        if (point.getElevation() != null) {
            l.setAltitude(point.getElevation());
        }
        return l;
    }

}
