/*
 * Draws the track being recorded as one semi-transparent red polyline on the inherited gaodeMap.
 * updateLocation appends live fixes, but only while recording is on and the map is loaded.
 * updateLocations puts a batch of earlier fixes in front. Both redraw from the shared latLngs
 * list, and reset empties it.
 */
package com.velvadex.android.map.plugin.gaode;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.velvadex.android.map.plugin.LocationPlugin;
import com.velvadex.android.map.plugin.RecordingPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GaodeMapRecordingPlugin extends BaseGaodeMapPlugin implements RecordingPlugin, LocationPlugin{

    /**
     * ARGB value with partial alpha, so the map stays visible under the line.
     */
    private static final int RED_SEMI_TRANSPARENT = 0x5DFF0000;

    private boolean isRecording;
    private Polyline polyline;
    private final List<LatLng> latLngs = new ArrayList<>();

    @Inject
    public GaodeMapRecordingPlugin() {
    }

    @Override
    public void setRecordingLocationUpdates(boolean enabled) {
        isRecording = enabled;
    }

    @Override
    public void updateAccuracy(float accuracy) {
    }

    @Override
    public void updateLocation(Location location) {
        // Fixes that arrive while recording is off or before the map loads are dropped, not
        // queued.
        if (isMapLoaded() && isRecording) {
            latLngs.add(new LatLng(location.getLatitude(), location.getLongitude()));
            drawLocations();
        }
    }

    @Override
    public void updateLocations(List<Location> locations) {
        // Reverses the caller's list in place. Inserting each reversed item at index 0 then
        // restores the batch's original order ahead of the existing points: existing [C] with
        // batch [A, B] becomes [B, C], then [A, B, C].
        Collections.reverse(locations);
        for (Location location : locations) {
            latLngs.add(0, new LatLng(location.getLatitude(), location.getLongitude()));
        }
        drawLocations();
    }

    @Override
    public void reset() {
        latLngs.clear();
        if (polyline != null) {
            polyline.setPoints(latLngs);
        }
    }

    private void drawLocations() {
        // The polyline is created once and kept; every later call replaces its whole point list
        // with latLngs.
        if (polyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .color(RED_SEMI_TRANSPARENT)
                    .addAll(latLngs)
                    .width(12)
                    .zIndex(3);
            polyline = gaodeMap.addPolyline(polylineOptions);
        }
        polyline.setPoints(latLngs);
    }
}
