package com.velvadex.android.map.plugin;

/**
 * Implement this plugin to turn the current location marker with the compass.
 */
public interface CompassPlugin extends MapPlugin {
    /**
     * Updates the bearing of the location marker.
     * @param bearing the bearing in degrees
     */
    void updateBearing(float bearing);
}
