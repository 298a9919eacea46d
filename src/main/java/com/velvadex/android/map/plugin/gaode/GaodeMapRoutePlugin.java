/*
 * Draws a finished route on the inherited gaodeMap as a red polyline with start and finish
 * markers, then fits the camera to it. cover can hide the map behind a grey square. update creates
 * the polyline and markers on first use and moves them on later calls. cover reads the first point
 * of the polyline, so update must have drawn it first. reset removes the line and markers and
 * nulls them, so the next update recreates them.
 */
package com.velvadex.android.map.plugin.gaode;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.map.plugin.RoutePlugin;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GaodeMapRoutePlugin extends BaseGaodeMapPlugin implements RoutePlugin {

    /**
     * Padding around the route bounds; it is passed through Utils.calculateDpiPixels before the
     * camera move.
     */
    private static final int ROUTE_BOUNDS_MARGIN = 50;
    /**
     * ARGB colours: the route red is partly transparent and the cover grey is opaque.
     */
    private static final int SOLID_RED = 0xBFDD1111;
    private static final int SOLID_GREY = 0xFFF1F1F1;

    @ForApplication
    @Inject
    Context context;
    private Polyline polyline;
    private Marker startMarker;
    private Marker finishMarker;
    private Polygon polygon;

    @Inject
    public GaodeMapRoutePlugin() {
    }

    @Override
    public void update(List<Location> locations) {
        if (!isMapLoaded()) {
            MmfLogger.info("GaodeMapPlugin - google map is not ready to update route!");
            return;
        }

        // A route needs at least two points; with zero or one, the current drawing is left
        // unchanged.
        if (locations.size() < 2) {
            return;
        }

        // The list's first and last entries set the start and finish markers.
        Location start = locations.get(0);
        Location finish = locations.get(locations.size() - 1);
        updateStartMarker(new LatLng(start.getLatitude(), start.getLongitude()));
        updateFinishMarker(new LatLng(finish.getLatitude(), finish.getLongitude()));
        final List<LatLng> latLngs = new ArrayList<>();
        // Every point is added to bounds, so the camera move at the end frames the whole route.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (Location location : locations) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            latLngs.add(latLng);
            bounds.include(latLng);
        }


        // Created once; later updates only replace the point list, so the style set here stays
        // fixed.
        if (polyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .zIndex(3)
                    .color(SOLID_RED)
                    .addAll(latLngs)
                    .width(12);
            polyline = gaodeMap.addPolyline(polylineOptions);
        }
        polyline.setPoints(latLngs);


        gaodeMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), Utils.calculateDpiPixels(context, ROUTE_BOUNDS_MARGIN)));
    }

    @Override
    public void cover(boolean visible) {
        // The polygon is built once around the route's first point and then reused, so later calls
        // only toggle its visibility, even if the route has changed.
        if (polygon == null) {
            LatLng first= polyline.getPoints().get(0);
            // The half sizes are in degrees, giving a square of 20 degrees of latitude by 20 of
            // longitude. For example, a first point at (30, 120) gives corners from (20, 110) to
            // (40, 130).
            List<LatLng> latLngs = createRectangle(first, 10, 10);
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(latLngs)
                    .fillColor(SOLID_GREY)
                    .strokeColor(SOLID_GREY)
                    .zIndex(1);
            polygon = gaodeMap.addPolygon(polygonOptions);
        }

        polygon.setVisible(visible);
    }


    /**
     * The corners are listed in order around the rectangle (low/low, low/high, high/high, high/low
     * in latitude/longitude), so the polygon's edges do not cross.
     */
    private List<LatLng> createRectangle(LatLng center, double halfWidth, double halfHeight) {
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(new LatLng(center.latitude - halfHeight, center.longitude - halfWidth));
        latLngs.add(new LatLng(center.latitude - halfHeight, center.longitude + halfWidth));
        latLngs.add(new LatLng(center.latitude + halfHeight, center.longitude + halfWidth));
        latLngs.add(new LatLng(center.latitude + halfHeight, center.longitude - halfWidth));

        return latLngs;
    }

    @Override
    public void reset() {
        // The polygon is not touched here, so a cover made earlier keeps its state.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (finishMarker != null) {
            finishMarker.remove();
            finishMarker = null;
        }
    }

    private void updateStartMarker(LatLng latLng) {
        // Created on the first call with the start drawable and centred on the point by the 0.5
        // anchor; later calls only move it.
        if (startMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .rotateAngle(0)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_marker))
                    .setFlat(false);

            startMarker = gaodeMap.addMarker(markerOptions);
        }
        startMarker.setPosition(latLng);
    }

    private void updateFinishMarker(LatLng latLng) {
        // Same create-once-then-move pattern as the start marker, using the finish drawable.
        if (finishMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .rotateAngle(0)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.finish_marker))
                    .setFlat(false);

            finishMarker = gaodeMap.addMarker(markerOptions);
        }
        finishMarker.setPosition(latLng);
    }
}
