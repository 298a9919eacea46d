package com.velvadex.android.map.plugin;

import android.location.Location;

/**
 * Plugin to allow camera control of the Map.
 */
public interface CameraPlugin {
    /**
     * Zoom presets. The Gaode base plugin starts its cached camera zoom at STREET_ZOOM_LEVEL.
     */
    float STREET_ZOOM_LEVEL = 17f;
    float STATE_ZOOM_LEVEL = 5f;

    /**
     * Use to update the map bearing (or degrees)
     * of the current location of the map.
     * @param location location to center on
     * @param bearing bearing to use
     * @param animate whether to smoothly transition to location or not
     */
    void updateCameraBearing(Location location, Float bearing, boolean animate);

    /**
     * Use to update the location of the map.
     * @param location location to center on
     * @param zoom zoom level to use or null for current
     * @param animate whether to smoothly transition to location or not
     */
    void updateCameraLocation(Location location, Float zoom, boolean animate);
}
