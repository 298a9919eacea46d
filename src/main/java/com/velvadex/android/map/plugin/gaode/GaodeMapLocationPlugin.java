/*
 * Draws the device's own position on a Gaode map as three overlays: a dot marker, a heading arrow
 * and an accuracy circle. All three are created on the first updateLocation call after the map
 * loads, and later calls only move them. Until then, updateBearing and updateAccuracy find null
 * fields and do nothing. The arrow's angle depends on the inherited cameraBearing, so it reflects
 * the map's rotation at the moment updateBearing is called.
 */
package com.velvadex.android.map.plugin.gaode;

import android.location.Location;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.CompassPlugin;
import com.velvadex.android.map.plugin.LocationPlugin;

import javax.inject.Inject;

/**
 * @description: 高德定位图层
 */

public class GaodeMapLocationPlugin extends BaseGaodeMapPlugin implements CompassPlugin, LocationPlugin {

    private Marker marker;
    private Marker arrow;
    private Circle circle;

    @Inject
    public GaodeMapLocationPlugin() {
    }

    @Override
    public void updateBearing(float bearing) {
        if (arrow != null) {
            // Subtracts the camera bearing so the arrow's angle is relative to the rotated map.
            // For example, a heading of 90 with a camera bearing of 30 gives 60.
            float trueBearing = bearing - cameraBearing; // adjust for map rotation
            arrow.setRotateAngle(trueBearing);
        }
    }

    @Override
    public void updateAccuracy(float accuracy) {
        // A positive accuracy becomes the circle radius. Zero or a negative value hides the
        // circle. The isVisible checks avoid calling setVisible with the state the circle already
        // has.
        if (circle != null) {
            if (accuracy > 0) {
                if (!circle.isVisible()) {
                    circle.setVisible(true);
                }
                circle.setRadius(accuracy);
            } else {
                if (circle.isVisible()) {
                    circle.setVisible(false);
                }
            }
        }
    }

    @Override
    public void updateLocation(Location location) {
        // Location fixes that arrive before the map loads are only logged, so the first fix after
        // loading is the one that creates the overlays.
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - gaode map is not ready to update location!");
        } else {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            updateMarker(latLng);
            updateArrow(latLng);
            updateCircle(latLng);
        }
    }

    private void updateMarker(LatLng latLng) {
        if (marker == null) {
            // Uses the same bluedot drawable and anchor (0.5, 0.32) as the live-tracking start
            // dot.
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.32f)
                    .rotateAngle(0)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bluedot))
                    .setFlat(false);
            marker = gaodeMap.addMarker(markerOptions);
        }
        marker.setPosition(latLng);
    }

    private void updateArrow(LatLng latLng) {
        if (arrow == null) {
            // Anchored at (0.5, 0.5), so the centre of the arrow image sits on the location.
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow))
                    .setFlat(false);
            arrow = gaodeMap.addMarker(markerOptions);
        }

        arrow.setPosition(latLng);
    }

    private void updateCircle(LatLng latLng) {
        if (circle == null) {
            // No radius is given here; updateAccuracy sets it. The fill has alpha 0x22 and the
            // stroke alpha 0x44 over blue, so the edge is more opaque than the inside.
            CircleOptions circleOptions = new CircleOptions()
                    .fillColor(0x220000FF)
                    .center(latLng)
                    .strokeWidth(2)
                    .strokeColor(0x440000FF);
            circle = gaodeMap.addCircle(circleOptions);
        }
        circle.setCenter(latLng);
    }
}
