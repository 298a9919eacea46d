/*
 * Provides default behavior for AMap plugins. `onMapLoaded` stores the map. Each method that uses
 * the map first checks that it is stored, so calls made before loading do nothing.
 * `onCameraChanged` records bearing, tilt and zoom in protected fields that subclasses reuse when
 * building camera positions. The click, info-window, render and reset hooks do nothing unless a
 * subclass overrides them.
 */
package com.velvadex.android.map.plugin.gaode;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.velvadex.android.map.plugin.CameraPlugin;
import com.velvadex.android.map.view.MapType;

/**
 * Sets reasonable defaults for the Gaode plugin.
 */
public class BaseGaodeMapPlugin implements GaodeMapPlugin {
    /**
     * Null until `onMapLoaded`; `isMapLoaded` is only this null check.
     */
    protected AMap gaodeMap;

    protected float cameraBearing = 0f;
    protected float cameraTilt = 0f;
    /**
     * Starts at street zoom, 17, and keeps it until the first camera change reports the real zoom,
     * so subclasses that fall back to this field use 17 before then.
     */
    protected float cameraZoom = CameraPlugin.STREET_ZOOM_LEVEL;

    @Override
    public boolean isMapLoaded() {
        return gaodeMap != null;
    }

    @Override
    public void setMapType(MapType mapType) {
        if (gaodeMap != null) {
            // Each case maps to AMap's constant of the same name; a `MapType` without a case here
            // leaves the map type unchanged.
            switch (mapType) {
                case MAP_TYPE_NAVI:
                    gaodeMap.setMapType(AMap.MAP_TYPE_NAVI);
                    break;
                case MAP_TYPE_NIGHT:
                    gaodeMap.setMapType(AMap.MAP_TYPE_NIGHT);
                    break;
                case MAP_TYPE_NORMAL:
                    gaodeMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    break;
                case MAP_TYPE_SATELLITE:
                    gaodeMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    break;
            }
        }
    }

    @Override
    public void updatePadding(int left, int top, int right, int bottom) {
        if (isMapLoaded()) {
            if (gaodeMap != null) {
                // only the logo margins are adjusted
                gaodeMap.getUiSettings().setLogoLeftMargin(left);
                gaodeMap.getUiSettings().setLogoBottomMargin(bottom);
            }
        }
    }

    @Override
    public void setGesturesEnabled(boolean enabled) {
        if (isMapLoaded()) {
            gaodeMap.getUiSettings().setAllGesturesEnabled(enabled);
        }
    }

    @Override
    public void reset() {
        // Do nothing
    }


    @Override
    public void onMapLoaded(AMap gaodeMap) {
        // Storing the instance is what enables every map-dependent method in this class and its
        // subclasses.
        this.gaodeMap = gaodeMap;
    }

    @Override
    public void onMarkerClicked(Marker marker) {
        // Do nothing
    }

    @Override
    public void onInfoWindowClicked(Marker marker) {
        // Do nothing
    }

    @Override
    public void onCameraChanged(float bearing, float tilt, float zoom) {
        cameraBearing = bearing;
        cameraTilt = tilt;
        cameraZoom = zoom;
    }

    @Override
    public void renderInfoWindow(View view, Marker marker) {
        // Do nothing
    }
}
