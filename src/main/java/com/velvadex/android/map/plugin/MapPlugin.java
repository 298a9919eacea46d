/*
 * Defines the calls every map plugin answers, so a map view can treat all its plugins alike;
 * narrower interfaces such as CompassPlugin extend it.
 */
package com.velvadex.android.map.plugin;

import com.velvadex.android.map.view.MapType;

/**
 * A part of a MapView's map (route, location, pins, ...). The MapView passes every common change
 * to all its plugins; the specific plugin interfaces add their own calls.
 */
public interface MapPlugin {

    boolean isMapLoaded();

    void setMapType(MapType mapType);

    void updatePadding(int left, int top, int right, int bottom);

    void setGesturesEnabled(boolean enabled);

    void reset();

    void onCameraChanged(float bearing, float tilt, float zoom);
}
