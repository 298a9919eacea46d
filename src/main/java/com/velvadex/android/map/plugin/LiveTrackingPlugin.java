package com.velvadex.android.map.plugin;

import android.graphics.Bitmap;

import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.util.List;

/**
 * Draws live tracking updates on the map. A single marker can be refreshed by its id without
 * passing the full list again.
 */
public interface LiveTrackingPlugin extends MapPlugin {

    /**
     * Update the current map with provided live tracking updates.
     * @param liveTrackings live tracking updates
     */
    void update(List<LiveTracking> liveTrackings);

    /**
     * Update a single marker on the map.
     * @param markerId the id of the marker to update
     * @param userProfilePic bitmap used for the marker
     */
    void updateMarker(String markerId, Bitmap userProfilePic);
}
