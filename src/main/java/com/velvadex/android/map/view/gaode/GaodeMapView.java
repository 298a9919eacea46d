/*
 * Embeds an AMap (Gaode) map in the shared MapView base class and relays its lifecycle, events and
 * rendering to the registered map plugins. The base class hands over the SDK view through
 * onMapViewAdded, and the host's lifecycle calls are then passed on to it. onCreate must come
 * first, because it fetches the AMap instance that the listeners and the screenshot call rely on.
 * The callback gets onMapReady only after both the first global layout and the SDK's map-loaded
 * event have happened, in either order. Marker, info window and camera events fan out to plugins,
 * while map clicks go to the callback as latitude and longitude.
 */
package com.velvadex.android.map.view.gaode;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.map.plugin.MapPlugin;
import com.velvadex.android.map.plugin.RoutePlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapPlugin;
import com.velvadex.android.map.view.MapView;

public class GaodeMapView extends MapView {
    @SuppressWarnings("unused")
    private static final String TAG = "GaodeMapView";

    /**
     * SDK view received from the base class; it is null until onMapViewAdded runs, which is why
     * every lifecycle method checks it first.
     */
    private com.amap.api.maps.MapView mapView;
    /**
     * Map controller fetched in onCreate and also published through BaseApplication.setAMap; the
     * event listeners are attached to it only once it reports loaded.
     */
    private AMap gaodeMap;
    private Polygon polygon;
    /**
     * Set by the map-loaded callback and paired with isLayoutReady, so onMapReady is raised by
     * whichever of the two events arrives second.
     */
    private boolean isMapReady = false;
    private boolean isLayoutReady = false;


    public GaodeMapView(Context context) {
        super(context);
    }

    public GaodeMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GaodeMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMapViewAdded(View mapViewInstance) {
        mapView = (com.amap.api.maps.MapView) mapViewInstance;

        // Layout is watched on the SDK view itself, so readiness waits until that view has been
        // laid out; if the observer is no longer alive, no listener is added and isLayoutReady
        // stays false, so onMapReady is never raised.
        ViewTreeObserver vto = mapView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            // The SDK view must receive onCreate before getMap is called on it.
            mapView.onCreate(savedInstanceState);
            gaodeMap = mapView.getMap();
            BaseApplication.setAMap(gaodeMap);
            gaodeMap.setOnMapLoadedListener(new MyOnMapLoadedCallback());
            // Plugins receive the AMap here, right after it is obtained and before the map-loaded
            // callback has fired; plugins that are not GaodeMapPlugin are skipped.
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GaodeMapPlugin) {
                    ((GaodeMapPlugin)plugin).onMapLoaded(gaodeMap);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            // Child views are removed before the SDK view is destroyed.
            mapView.removeAllViews();
            mapView.onDestroy();
        }
    }

    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Unregistering makes this one-shot; otherwise later layout passes would repeat the
            // readiness check and could raise onMapReady again.
            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            isLayoutReady = true;
            // Example: if layout finishes first, isMapReady is still false and nothing is sent;
            // the later map-loaded callback then finds both flags true and raises onMapReady once.
            if (isMapAndLayoutReady() && callback != null) {
                callback.onMapReady();
            }
        }
    }

    private class MyOnMapLoadedCallback implements AMap.OnMapLoadedListener {

        @Override
        public void onMapLoaded() {

            MapsInitializer.loadWorldGridMap(true);

            gaodeMap.setOnMarkerClickListener(new MyOnMarkerClickListener());
            gaodeMap.setOnInfoWindowClickListener(new MyOnInfoWindowClickListener());
            gaodeMap.setOnCameraChangeListener(new MyOnCameraChangeListener(gaodeMap));
            gaodeMap.setOnMapClickListener(new MyOnMapClickListener());
            gaodeMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
            gaodeMap.getUiSettings().setZoomControlsEnabled(false);
            gaodeMap.getUiSettings().setCompassEnabled(false);
            // Gestures follow the inherited isGesturesEnabled value as it stands at load time,
            // while zoom buttons and compass are always hidden.
            gaodeMap.getUiSettings().setAllGesturesEnabled(isGesturesEnabled);

            isMapReady = true;
            if (isMapAndLayoutReady() && callback != null) {
                callback.onMapReady();
            }
        }
    }

    private boolean isMapAndLayoutReady() {
        return isMapReady && isLayoutReady;
    }

    private class MyOnMarkerClickListener implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GaodeMapPlugin) {
                    ((GaodeMapPlugin)plugin).onMarkerClicked(marker);
                }
            }

            // Returning true marks the click as handled, so the SDK's own default marker-click
            // behaviour does not run.
            return true;
        }
    }

    private class MyOnInfoWindowClickListener implements AMap.OnInfoWindowClickListener {
        @Override
        public void onInfoWindowClick(Marker marker) {
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GaodeMapPlugin) {
                    ((GaodeMapPlugin)plugin).onInfoWindowClicked(marker);
                }
            }
        }
    }

    private class MyOnCameraChangeListener implements AMap.OnCameraChangeListener {
        /**
         * Holds the map passed in at construction; it shadows the outer field, and the null check
         * below tests this copy.
         */
        final AMap gaodeMap;

        private MyOnCameraChangeListener(final AMap gaodeMap) {
            this.gaodeMap = gaodeMap;
        }

        @Override
        public void onCameraChange(CameraPosition position) {
            if (gaodeMap == null) {
                MmfLogger.info("GaodeMapView unable to call camera changed to map plugins");
            } else {
                for(MapPlugin plugin : plugins) {
                    // Unlike the other relays, every plugin receives camera updates, not only
                    // GaodeMapPlugin ones.
                    plugin.onCameraChanged(position.bearing, position.tilt, position.zoom);
                }
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition position) {
        }
    }

    private class MyInfoWindowAdapter implements AMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the SDK's default window frame and makes it ask getInfoContents
            // for the inner content.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // A fresh view with no parent is inflated for every request, and each GaodeMapPlugin
            // in turn may fill it for the given marker.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_gaode_map_info_window, null, false);
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GaodeMapPlugin) {
                    ((GaodeMapPlugin)plugin).renderInfoWindow(view, marker);
                }
            }
            return view;
        }
    }

    private class MyOnMapClickListener implements AMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng point) {
            if (callback != null) {
                callback.onMapClicked(point.latitude, point.longitude);
            }
        }
    }

    public void getMapView(AMap.OnMapScreenShotListener listener) {
        // The screenshot is handed to the listener; gaodeMap is assigned only in onCreate, so that
        // must have run first.
        gaodeMap.getMapScreenShot(listener);

    }

    @Override
    protected void setMapCustomEnable(boolean enable) {
        // Only RoutePlugin instances receive the flag, through cover.
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof RoutePlugin) {
                ((RoutePlugin)plugin).cover(enable);
            }
        }
    }
}
