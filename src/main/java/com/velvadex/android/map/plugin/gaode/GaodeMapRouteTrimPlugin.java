/*
 * Shows a route for trimming. The full track is drawn red, and moving the start or finish marker
 * to another route point greys out the cut-off head or tail and shortens the red line to the part
 * between the markers. update fills latLngs and a map from each point to its index. The marker
 * methods look up indexes in that map, so update must run first and each position passed in must
 * be a route point.
 */
package com.velvadex.android.map.plugin.gaode;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.map.plugin.RouteTrimPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class GaodeMapRouteTrimPlugin extends BaseGaodeMapPlugin implements RouteTrimPlugin {

    /**
     * Padding around the route bounds; it is passed through Utils.calculateDpiPixels before the
     * camera move.
     */
    private static final int ROUTE_BOUNDS_MARGIN = 33;
    private static final int SOLID_RED = 0xBFDD1111;

    @ForApplication
    @Inject
    Context context;
    private Polyline route;
    private Polyline startLine;
    private Polyline endLine;
    private Marker startMarker;
    private Marker finishMarker;
    /**
     * Route points in input order; every subList view taken by the marker methods indexes into
     * this list.
     */
    private List<LatLng> latLngs;
    /**
     * Maps each route point to its index in latLngs; when a point repeats, the later index wins
     * because put overwrites.
     */
    private HashMap<LatLng, Integer> latLngPolylineHashMap = new HashMap<>();
    /**
     * Exclusive end index for the end line, equal to the route's point count.
     */
    private int lastLatLngIndex;

    @Inject
    public GaodeMapRouteTrimPlugin() {
    }

    @Override
    public void update(List<Location> locations) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update route!");
            return;
        }

        // With fewer than three points the map is left unchanged.
        if (locations.size() < 3) {
            return;
        }

        latLngs = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (Location location : locations) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            latLngs.add(latLng);
            bounds.include(latLng);
        }
        int size = latLngs.size();
        for (int i = 0; i < size; i++) {
            latLngPolylineHashMap.put(latLngs.get(i), i);
        }
        PolylineOptions middleOption = new PolylineOptions()
                .color(SOLID_RED)
                .addAll(latLngs)
                .width(12);
        // Each update call adds a new route polyline; the field keeps only the latest one.
        route = gaodeMap.addPolyline(middleOption);
        lastLatLngIndex = latLngs.size();

        // While the markers do not exist yet, these calls only create them; grey lines and
        // trimming start on the next calls.
        updateStartMarker(latLngs.get(0));
        updateFinishMarker(latLngs.get(latLngs.size() - 1));

        gaodeMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), Utils.calculateDpiPixels(context, ROUTE_BOUNDS_MARGIN)));

    }

    @Override
    public void updateStartMarker(LatLng latLng) {
        if (startMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .rotateAngle(0)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_marker))
                    .setFlat(false);

            startMarker = gaodeMap.addMarker(markerOptions);
            startMarker.setPosition(latLng);
        } else if (startLine == null) {
            // The start line runs from the first point through the new start point inclusive, so
            // it meets the red route there. With points 0 to 4 and a start at index 1, it holds
            // points 0 and 1.
            List<LatLng> points = latLngs.subList(0, latLngPolylineHashMap.get(latLng).intValue() + 1);
            PolylineOptions startOption = new PolylineOptions()
                    .color(Color.GRAY)
                    .addAll(points)
                    .width(12);

            startLine = gaodeMap.addPolyline(startOption);
            startMarker.setPosition(latLng);
            // The red route becomes the start index through the finish index inclusive. With start
            // 1 and finish 4 this is subList(1, 5), points 1 to 4. It reads the finish marker's
            // position, so that marker must already exist.
            updateRoute(latLngPolylineHashMap.get(latLng).intValue(), latLngPolylineHashMap.get(finishMarker.getPosition()).intValue() + 1);
        } else if (latLngPolylineHashMap.containsKey(latLng)) {
            startMarker.setPosition(latLng);
            List<LatLng> newPoints = latLngs.subList(0, latLngPolylineHashMap.get(latLng).intValue() + 1);
            updateRoute(latLngPolylineHashMap.get(latLng).intValue(), latLngPolylineHashMap.get(finishMarker.getPosition()).intValue() + 1);
            startLine.setPoints(newPoints);

        } else {
            MmfLogger.debug("Could not find LatLng");
        }

    }

    @Override
    public void updateFinishMarker(LatLng latLng) {
        if (finishMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .rotateAngle(0)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.finish_marker))
                    .setFlat(false);

            finishMarker = gaodeMap.addMarker(markerOptions);
            finishMarker.setPosition(latLng);
        } else if (endLine == null) {
            // On the second call the grey end line is created, running from latLng's index to
            // the last point, and the marker moves.
            List<LatLng> points = latLngs.subList(latLngPolylineHashMap.get(latLng).intValue(), lastLatLngIndex);
            // For example, a finish at index 3 of 5 points gives subList(3, 5), points 3 and 4,
            // which shares point 3 with the red route.
            PolylineOptions startOption = new PolylineOptions()
                    .color(Color.GRAY)
                    .addAll(points)
                    .width(12);

            endLine = gaodeMap.addPolyline(startOption);
            finishMarker.setPosition(latLng);
            // The route keeps the start index through the new finish index inclusive, using the
            // start marker's position, so the start marker must already exist.
            updateRoute(latLngPolylineHashMap.get(startMarker.getPosition()).intValue(), latLngPolylineHashMap.get(latLng).intValue() + 1);
        } else if (latLngPolylineHashMap.containsKey(latLng)) {
            finishMarker.setPosition(latLng);
            List<LatLng> newPoints = latLngs.subList(latLngPolylineHashMap.get(latLng).intValue(), lastLatLngIndex);
            updateRoute(latLngPolylineHashMap.get(startMarker.getPosition()).intValue(), latLngPolylineHashMap.get(latLng).intValue() + 1);
            endLine.setPoints(newPoints);

        } else {
            MmfLogger.debug("Could not find LatLng");
        }
    }

    /**
     * end is exclusive, so callers pass the finish index plus one; start must not exceed end, or
     * subList throws.
     */
    private void updateRoute(int start, int end) {
        List<LatLng> newPoints = latLngs.subList(start, end);
        route.setPoints(newPoints);
    }
}
