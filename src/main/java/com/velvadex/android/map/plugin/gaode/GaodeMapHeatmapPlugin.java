/*
 * Draws a heatmap of locations on the AMap as a tile overlay. Each non-empty update converts the
 * locations to `LatLng` points, builds a new `HeatmapTileProvider` and replaces the previous
 * overlay with a new one. An empty list leaves whatever heatmap is shown in place.
 */
package com.velvadex.android.map.plugin.gaode;

import android.location.Location;

import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.map.plugin.HeatmapPlugin;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Heatmap plugin for the AMap.
 */
public class GaodeMapHeatmapPlugin extends BaseGaodeMapPlugin implements HeatmapPlugin {

    private HeatmapTileProvider heatmapTileProvider;
    private TileOverlay tileOverlay;

    @Inject
    public GaodeMapHeatmapPlugin() {
    }

    @Override
    public void update(List<Location> locations) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update heatmap!");
            return;
        }

        // The list must not be null; an empty one returns with no change, so it cannot clear the
        // heatmap.
        if (!locations.isEmpty()) {
            List<LatLng> latLngs = new ArrayList<>();
            for (Location location : locations) {
                latLngs.add(new LatLng(location.getLatitude(), location.getLongitude()));
            }

            // The provider and the overlay are built again on each non-empty update.
            heatmapTileProvider = new HeatmapTileProvider.Builder()
                    .data(latLngs)
                    .radius(12)
                    .build();
            // The old overlay is removed before the new one is added, so only one heatmap layer
            // stays on the map; it is null only before the first non-empty update.
            if (tileOverlay != null) {
                tileOverlay.remove();
            }
            tileOverlay = gaodeMap.addTileOverlay(new TileOverlayOptions().tileProvider(heatmapTileProvider));

            tileOverlay.clearTileCache();
        }
    }
}
