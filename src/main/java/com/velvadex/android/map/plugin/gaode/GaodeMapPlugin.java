package com.velvadex.android.map.plugin.gaode;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.velvadex.android.map.plugin.MapPlugin;

/**
 * Map plugin describing All GaodeMap specific operations which rely on a supplied context from a GaodeMapView view
 */
public interface GaodeMapPlugin extends MapPlugin {

    /**
     * A shared tag for implementations. The plugins here log with a literal "GaodeMapPlugin - "
     * prefix instead.
     */
    String TAG = "GaodeMapPlugin";

    /**
     * Callback for when the map is loaded associated with the map plugin.
     *
     * @param googleMap the loaded map object
     */
    void onMapLoaded(final AMap googleMap);

    /**
     * Callback for when a marker is clicked from the map
     *
     * @param marker the marker the user click
     */
    void onMarkerClicked(Marker marker);

    /**
     * Callback for when the info window of a marker is clicked
     *
     * @param marker the marker whose info window was clicked
     */
    void onInfoWindowClicked(Marker marker);

    /**
     * Require to render a custom info window
     *
     * @param infoView the custom info view to render
     * @param marker   the marker to render the info window for
     */
    void renderInfoWindow(View infoView, Marker marker);
}
