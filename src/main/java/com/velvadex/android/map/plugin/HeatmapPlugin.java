package com.velvadex.android.map.plugin;

import android.location.Location;

import java.util.List;

/**
 * Implement this plugin to add a heatmap to the map.
 *
 */
public interface HeatmapPlugin extends MapPlugin {
    /**
     * Update the locations to use for the heatmap.
     * @param locations locations for heatmap
     */
    void update(List<Location> locations);
}
