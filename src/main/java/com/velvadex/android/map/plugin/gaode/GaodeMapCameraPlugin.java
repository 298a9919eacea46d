/*
 * Moves the AMap camera to a location. It either keeps the last known zoom and tilt while setting
 * a new bearing, or sets the location and zoom alone. Both public methods log and stop when the
 * map is not loaded or the location is null, and otherwise share `moveCamera`. The zoom and tilt
 * they reuse come from the `BaseGaodeMapPlugin` fields that `onCameraChanged` keeps current.
 */
package com.velvadex.android.map.plugin.gaode;

import android.location.Location;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.CameraPlugin;

import javax.inject.Inject;

/**
 * Camera plugin for the AMap.
 */
public class GaodeMapCameraPlugin extends BaseGaodeMapPlugin implements CameraPlugin {

    private boolean isAnimating;
    @Inject
    public GaodeMapCameraPlugin() {
    }

    @Override
    public void updateCameraBearing(Location location, Float bearing, boolean animate) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update camera bearing!");
        } else if (location == null) {
            MmfLogger.info("GaodeMapPlugin - GoogleMapCameraPlugin updateCameraBearing location null");
        } else {
            // Zoom and tilt come from the last reported camera state, so only the target and the
            // bearing change.
            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .zoom(cameraZoom)
                    .tilt(cameraTilt)
                    .bearing(bearing)
                    .build();


            moveCamera(cameraPosition, animate);
        }
    }

    @Override
    public void updateCameraLocation(Location location, Float zoom, boolean animate) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update camera location!");
        } else if (location == null) {
            MmfLogger.info("GaodeMapPlugin - GoogleMapCameraPlugin updateCameraLocation location null");
        } else {
            // `fromLatLngZoom` sets tilt and bearing to zero instead of keeping the stored values.
            // A null zoom falls back to the last reported zoom, for example 17 before any camera
            // change.
            CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(location.getLatitude(),
                    location.getLongitude()), zoom == null ? cameraZoom : zoom);

            moveCamera(cameraPosition, animate);
        }
    }

    private void moveCamera(CameraPosition cameraPosition, boolean animate) {
        // the camera is always moved without animation
        gaodeMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
