/*
 * Shows a single pin at the reported location for choosing a point-of-interest type. On first use,
 * updateLocation creates the marker fully transparent and without an icon, then moves it on later
 * calls. updatePoiType makes the pin half-opaque and sets the type's drawable. reset removes the
 * marker, so the next location update starts a fresh, invisible pin.
 */
package com.velvadex.android.map.plugin.gaode;

import android.location.Location;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.map.plugin.LocationPlugin;
import com.velvadex.android.map.plugin.PinPlugin;

import javax.inject.Inject;

public class GaodeMapPinPlugin extends BaseGaodeMapPlugin implements LocationPlugin, PinPlugin {

    private Marker marker;

    @Inject
    public GaodeMapPinPlugin() {

    }

    @Override
    public void updateAccuracy(float accuracy) {
        // Default pin does not have a accuracy circle at this time
    }

    @Override
    public void updateLocation(Location location) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update location!");
        } else {
            updateMarker(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void updatePoiType(PoiType poiType) {
        // No marker exists until a location update on a loaded map, so a type set before that is
        // only logged.
        if (marker == null) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update poi!");
        } else {
            marker.setAlpha(0.5f);
            marker.setIcon(BitmapDescriptorFactory.fromResource(poiType.getMarkerResourceId()));
        }
    }

    @Override
    public void reset() {
        if (marker != null) {
            // Nulling the field makes the next updateLocation build a new marker instead of moving
            // a removed one.
            marker.remove();
            marker = null;
        }
    }

    private void updateMarker(LatLng latLng) {
        if (marker == null) {
            // Anchor (0.5, 1) puts the bottom centre of the image on the location. z-index 999
            // keeps the pin above the POI markers, which are drawn at 99.
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 1)
                    .rotateAngle(0)
                    .position(latLng)
                    .alpha(0f)
                    .zIndex(999)
                    .setFlat(false);
            marker = gaodeMap.addMarker(markerOptions);
        }
        marker.setPosition(latLng);
    }
}
