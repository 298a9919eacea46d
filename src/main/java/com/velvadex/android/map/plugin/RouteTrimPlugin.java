package com.velvadex.android.map.plugin;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Used to update the route trim section of the map.
 */
public interface RouteTrimPlugin extends MapPlugin {
    /**
     * Update the route to show.
     * @param route route to show in full on the map
     */
    void update(List<Location> route);

    /**
     * Update the marker for the start of the covered part
     * of the current route.
     * @param startPosition start marker position
     */
    void updateStartMarker(LatLng startPosition);

    /**
     * Update the marker for the end of the covered part
     * of the current route.
     * @param finishPosition finish marker position
     */
    void updateFinishMarker(LatLng finishPosition);
}
