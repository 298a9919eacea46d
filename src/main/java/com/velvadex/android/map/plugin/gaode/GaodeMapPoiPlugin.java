/*
 * Shows points of interest as markers on a Gaode map and links marker callbacks back to their Poi.
 * setPois replaces the whole set and addPoi adds one. Each marker is recorded both in a list and
 * in a map from marker id to Poi, and the click, info-window and render handlers look the Poi up
 * by that id. A marker is visible when the plugin is enabled and the zoom is at least 15, checked
 * when the marker is created and on each camera change. setEnabled(true) shows every marker at
 * once. Location updates ask the callback for new POIs whenever the user moves more than 1,000
 * metres from the last anchor point.
 */
package com.velvadex.android.map.plugin.gaode;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiHelper;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.map.plugin.LocationPlugin;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * @See {@link PoiPlugin}
 */
public class GaodeMapPoiPlugin extends BaseGaodeMapPlugin implements LocationPlugin, PoiPlugin {

    /**
     * Zoom threshold compared with the camera zoom when markers are created and on each camera
     * change.
     */
    private static final float POI_ZOOM_LEVEL = 15f;

    // Distance traveled before we refresh the POIs
    private static final float POI_DISTANCE_UPDATE = 1_000f;

    @Inject
    UserManager userManager;

    @ForApplication
    @Inject
    Context context;

    @Inject
    PoiHelper poiHelper;

    /**
     * Anchor for the distance check. It is set to null after each fetch request, so the next fix
     * becomes the new anchor.
     */
    private Location lastLocation;
    private PoiPlugin.PoiPluginCallback callback;
    /**
     * Marker id to Poi, filled in addPoi and read by the click, info-window and render handlers.
     */
    private final Map<String, Poi> map = new HashMap<>();
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Changed only by setEnabled. It starts false, so newly added markers are hidden until the
     * plugin is enabled.
     */
    private boolean isEnabled;

    @Inject
    public GaodeMapPoiPlugin() {
    }

    @Override
    public void updateAccuracy(float accuracy) {
        // Default POI does not have a accuracy circle at this time
    }

    @Override
    public void updateLocation(Location location) {
        // Without a callback nothing is tracked, and lastLocation keeps its current value.
        if (callback != null) {
            if (lastLocation == null) {
                lastLocation = location;
            }

            // distanceTo returns metres. The very first fix is compared with itself, so the
            // distance is 0.
            float distance = location.distanceTo(lastLocation);
            if (distance > POI_DISTANCE_UPDATE) {
                callback.onFetchPois();
                // Example: with anchor A, a fix 1,200 m away fires onFetchPois and clears the
                // anchor. The following fix becomes the new anchor, so the next fetch needs
                // another 1,000 m from there.
                lastLocation = null;
            }
        }
    }

    @Override
    public void setPois(List<Poi> poiList) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update pois!");
        } else {
            // An empty list leaves the current markers in place. A non-empty list removes every
            // existing marker from the map, clears both collections and calls reset() before
            // adding the new POIs.
            if (!poiList.isEmpty()) {
                for (Marker marker : markers) {
                    marker.remove();
                }
                markers.clear();
                map.clear();
                reset();
                for (Poi poi : poiList) {
                    addPoi(poi);
                }
            }
        }
    }

    @Override
    public void addPoi(Poi poi) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update pois!");
        } else {
            // POIs whose type cannot be resolved, and flagged POIs, are skipped without a marker.
            PoiType poiType = PoiType.getType(poi, context);
            if (poiType != null && !poi.isFlagged()) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .title(poiType.getName(context))
                        .snippet(poi.getName())
                        .anchor(0.5f, 1)
                        .position(new LatLng(poi.getLatitude(), poi.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(poiType.getMarkerResourceId()))
                        .visible(isEnabled && cameraZoom >= POI_ZOOM_LEVEL)
                        .zIndex(99f)
                        .setFlat(false)
                        .infoWindowEnable(true);
                // Add the marker
                Marker marker = gaodeMap.addMarker(markerOptions);
                // Visibility was computed from the current enabled flag and zoom, so a marker
                // added between camera changes matches the others.
                markers.add(marker);
                // Stored under the id the map assigned to the marker, which is how the later
                // marker callbacks find this Poi.
                map.put(marker.getId(), poi);
            }
        }
    }

    @Override
    public void removePoi(Poi poi) {
        for (Marker marker : markers) {
            // Matches on exact coordinate equality and handles only the first match. The break
            // right after the list removal ends the loop before the iterator is used again.
            if ((marker.getPosition().latitude == poi.getLatitude()) && (marker.getPosition().longitude == poi.getLongitude())) {
                markers.remove(marker);
                marker.setVisible(false);
                marker.remove();
                break;
            }
        }
    }

    @Override
    public void setPoiPluginCallback(PoiPlugin.PoiPluginCallback callback) {
        this.callback = callback;
    }

    /**
     * See {@link GaodeMapPlugin}
     */

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling shows every marker whatever the zoom. The zoom rule applies again on the next
        // camera change.
        isEnabled = enabled;
        if (isEnabled) {
            showAllMarkers();
        } else {
            hideAllMarkers();
        }
    }

    @Override
    public void onMarkerClicked(Marker marker) {
        // Only markers created by addPoi are in the map, so no other marker gets an info window
        // from this handler.
        Poi poi = map.get(marker.getId());
        if (poi != null) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void onInfoWindowClicked(Marker marker) {
        // Passes the Poi looked up by marker id. The lookup gives null for markers this plugin did
        // not create.
        if (callback != null) {
            callback.onMarkerClicked(map.get(marker.getId()));
        }
    }

    @Override
    public void onCameraChanged(float bearing, float tilt, float zoom) {
        // The base handler runs first, then visibility is recomputed from the enabled flag and the
        // new zoom. A zoom of exactly 15 counts as visible.
        super.onCameraChanged(bearing, tilt, zoom);
        if (isEnabled && (zoom >= POI_ZOOM_LEVEL)) {
            showAllMarkers();
        } else {
            hideAllMarkers();
        }
    }

    @Override
    public void renderInfoWindow(View infoView, Marker marker) {
        Poi poi = map.get(marker.getId());
        if (poi == null) {
            marker.hideInfoWindow();
        } else {
            // Here the title comes from poiHelper's type conversion, while addPoi used
            // PoiType.getType for the marker title.
            PoiType type = poiHelper.convertPoiToType(poi);
            TextView titleView = (TextView) infoView.findViewById(R.id.title);
            titleView.setText(type.getName(context));

            TextView descriptionView = (TextView) infoView.findViewById(R.id.description);
            descriptionView.setText(poi.getName());

            // If the poi has no name, hide the description
            if (poi.getName().equalsIgnoreCase("none") || poi.getName().isEmpty()) {
                descriptionView.setVisibility(View.GONE);
            }

            // Show delete instead of report if poi was added by the logged in user
            String loggedInUserId = userManager.getCurrentUser().getId();
            String poiAddedUserId = poi.getUserId();
            // Compares the current user's id with the id of the user who added the POI. When they
            // match, the delete control is shown and report is hidden; otherwise it is the
            // reverse.
            boolean isAddedByLoggedInUser = loggedInUserId.equals(poiAddedUserId);
            infoView.findViewById(R.id.delete).setVisibility(isAddedByLoggedInUser ? View.VISIBLE : View.GONE);
            infoView.findViewById(R.id.report).setVisibility(!isAddedByLoggedInUser ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Helper methods
     */

    private void showAllMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(true);
        }
    }

    private void hideAllMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(false);
        }
    }
}
