package com.velvadex.android.map.plugin;

import android.location.Location;

/**
 * updateAccuracy changes only the accuracy of the marker, leaving its location as it is.
 */
public interface LocationPlugin extends MapPlugin {
    /**
     * Use to update the location and accuracy settings for where the user
     * is on the map.
     * @param location the location to set
     */
    void updateLocation(Location location);

    /**
     * Use to update just the accuracy of the location marker.
     * @param accuracy accuracy
     */
    void updateAccuracy(float accuracy);
}
