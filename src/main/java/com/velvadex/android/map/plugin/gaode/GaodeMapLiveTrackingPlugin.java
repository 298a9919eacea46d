/*
 * Draws other users' live-tracked routes on a Gaode map. For each tracking passed to update, it
 * turns the time series into coordinates and keeps three overlays per user ref id: a start dot at
 * the first point, a current-position marker at the last point, and a polyline through every
 * point. The overlays live in three maps keyed by the same id. Each is created the first time its
 * id is seen, and later calls for that user only move or reshape it. updateMarker with a bitmap
 * swaps the current-position icon, and it has an effect only once update has created that marker.
 */
package com.velvadex.android.map.plugin.gaode;

import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.LiveTrackingPlugin;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * GaodeMap implementation of a map plugin which supports live tracking.
 */
public class GaodeMapLiveTrackingPlugin extends BaseGaodeMapPlugin implements LiveTrackingPlugin {

    /**
     * Alpha 0x5D (93 of 255, about 36% opaque) over pure blue, used as the colour of the route
     * line.
     */
    public final static int BLUE_SEMI_TRANSPARENT = 0x5D0000FF;    // ARGB

    /**
     * Start, current-position and route overlays share the user ref id taken in update as their
     * key.
     */
    private final Map<String, Marker> starts = new HashMap<>();
    private final Map<String, Marker> markers = new HashMap<>();
    private final Map<String, Polyline> polylines = new HashMap<>();
    /**
     * Copy of the last list accepted by update; it is replaced whole on each call made while the
     * map is loaded.
     */
    private final List<LiveTracking> liveTrackings = new ArrayList<>();

    @Inject
    public GaodeMapLiveTrackingPlugin() {
    }

    @Override
    public void update(List<LiveTracking> liveTrackingList) {
        // When the map is not loaded the method returns before touching liveTrackings, so the
        // previous list and overlays stay as they were.
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update live trackers!");
            return;
        }

        liveTrackings.clear();
        liveTrackings.addAll(liveTrackingList);
        for (LiveTracking liveTracking : liveTrackingList) {
            List<LatLng> latLngs = new ArrayList<>();
            for (WorkoutPositionEntry timeSeriesEntry : liveTracking.getTimeSeries()) {
                latLngs.add(new LatLng(timeSeriesEntry.getLatitude(), timeSeriesEntry.getLongitude()));
            }
            // A tracking with an empty time series gets no overlays. With a single point, the
            // start dot, the marker and the line all sit on that one coordinate.
            if (!latLngs.isEmpty()) {
                String userName = liveTracking.getUserRef().getId();
                updateStart(userName, latLngs.get(0));
                updateMarker(userName, latLngs.get(latLngs.size() - 1));
                updateLine(userName, latLngs);
            }
        }
    }

    @Override
    public void updateMarker(String nickname, Bitmap profilePicture) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update live tracker markers!");
        }

        // The key must be the same user ref id used in update. A picture that arrives before the
        // first update for that user is dropped, because no marker exists yet.
        Marker marker = markers.get(nickname);
        // Set the marker picture if the marker exists and a picture was given
        if ((marker != null) && (profilePicture != null)) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(profilePicture));
        }
    }

    private void updateStart(String nickname, LatLng point) {

        Marker marker = starts.get(nickname);
        // Created once per id with the bluedot drawable. The anchor (0.5, 0.32) places the
        // coordinate at the horizontal centre of the image, 32% of the way down.
        if (marker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.32f)
                    .rotateAngle(0)
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bluedot))
                    .setFlat(false);
            marker = gaodeMap.addMarker(markerOptions);
            starts.put(nickname, marker);
        }
        marker.setPosition(point);
    }

    private void updateMarker(String nickname, LatLng point) {
        Marker marker = markers.get(nickname);
        // Uses the same anchor as the start dot but the marker drawable. updateMarker with a
        // bitmap may later replace this icon with a profile picture.
        if (marker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.32f)
                    .rotateAngle(0)
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                    .setFlat(false);
            marker = gaodeMap.addMarker(markerOptions);
            markers.put(nickname, marker);
        }
        marker.setPosition(point);
    }

    private void updateLine(String nickname, List<LatLng> points) {
        Polyline polyline = polylines.get(nickname);
        // A new line is 12 wide at z-index 3. setPoints then replaces the whole point list on
        // every call, so the line always shows the full series passed in, not only the newest
        // points.
        if (polyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .color(BLUE_SEMI_TRANSPARENT)
                    .addAll(points)
                    .width(12)
                    .zIndex(3);
            polyline = gaodeMap.addPolyline(polylineOptions);
            polylines.put(nickname, polyline);
        }
        polyline.setPoints(points);
    }
}
