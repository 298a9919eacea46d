package com.velvadex.android.map.plugin;

import android.location.Location;

import java.util.List;

/**
 * Implement this plugin to add a route to the current map.
 */
public interface RoutePlugin extends MapPlugin {
    /**
     * Updates the current route.
     * @param locations locations to draw on the map
     */
    void update(List<Location> locations);

    /**
     * Covers the current route as a highlighted portion.
     * @param covered whether to show the route covered or not
     */
    void cover(boolean covered);
}
