/*
 * Hosts an AMap (Gaode) map drawn by the SDK's TextureMapView inside the shared MapView base
 * class, forwarding lifecycle calls to it and routing its events to the registered plugins. The
 * texture view arrives through onMapViewAdded, which also starts watching layout. onCreate then
 * obtains the AMap and registers the load listener, and it has to precede anything that touches
 * gaodeMap. Two flags, one set on first layout and one on map load, gate onMapReady so the
 * callback hears it once both are true, whatever their order. Plugins render info windows and
 * react to marker and camera events, while map taps reach the callback as coordinates.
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
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.map.plugin.MapPlugin;
import com.velvadex.android.map.plugin.RoutePlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapPlugin;
import com.velvadex.android.map.view.MapView;

public class TextureGaodeMapView extends MapView {
    @SuppressWarnings("unused")
    private static final String TAG = "TextureGaodeMapView";

    /**
     * Texture-backed SDK view from the base class; it stays null until onMapViewAdded, so each
     * lifecycle call guards against null.
     */
    private TextureMapView textureMapView;
    /**
     * AMap controller obtained in onCreate and shared through BaseApplication.setAMap; its event
     * listeners are wired up only after the map reports loaded.
     */
    private AMap gaodeMap;
    /**
     * Becomes true in the map-loaded callback; together with isLayoutReady it decides when
     * onMapReady may be sent.
     */
    private boolean isMapReady = false;

    private boolean isLayoutReady = false;


    public TextureGaodeMapView(Context context) {
        super(context);
    }

    public TextureGaodeMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureGaodeMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMapViewAdded(View mapViewInstance) {
        textureMapView = (TextureMapView) mapViewInstance;

        // Readiness waits for the texture view's own layout; when the observer is not alive no
        // listener is registered, isLayoutReady never turns true and onMapReady never fires.
        ViewTreeObserver vto = textureMapView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (textureMapView != null) {
            // onCreate is forwarded to the texture view before getMap is requested from it.
            textureMapView.onCreate(savedInstanceState);
            gaodeMap = textureMapView.getMap();
            BaseApplication.setAMap(gaodeMap);
            gaodeMap.setOnMapLoadedListener(new MyOnMapLoadedCallback());
            // GaodeMapPlugin instances get the map immediately after it is obtained, ahead of the
            // SDK's map-loaded callback; other plugin types are ignored.
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof GaodeMapPlugin) {
                    ((GaodeMapPlugin)plugin).onMapLoaded(gaodeMap);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (textureMapView != null) {
            textureMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        if (textureMapView != null) {
            textureMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (textureMapView != null) {
            textureMapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        if (textureMapView != null) {
            textureMapView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        if (textureMapView != null) {
            // Child views are cleared before the texture view itself is destroyed.
            textureMapView.removeAllViews();
            textureMapView.onDestroy();
        }
    }

    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Removing the listener on its first call means later layout passes cannot rerun the
            // check and send onMapReady a second time.
            textureMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            isLayoutReady = true;
            // Example: when the map loads first, this call finds isMapReady already true and, with
            // isLayoutReady now set, sends onMapReady; otherwise it waits for the map-loaded
            // callback.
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
            // Gesture support copies the inherited isGesturesEnabled value at load time; zoom
            // controls and compass are switched off unconditionally.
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

            // Returning true reports the click as consumed, so the SDK skips its default
            // marker-click handling.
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
         * Map captured when the listener is built; it hides the outer field of the same name, and
         * the null check below reads this one.
         */
        final AMap gaodeMap;

        private MyOnCameraChangeListener(final AMap gaodeMap) {
            this.gaodeMap = gaodeMap;
        }

        @Override
        public void onCameraChange(CameraPosition position) {
            if (gaodeMap == null) {
                MmfLogger.info("TextureGaodeMapView unable to call camera changed to map plugins");
            } else {
                for(MapPlugin plugin : plugins) {
                    // Camera bearing, tilt and zoom go to every plugin, not just GaodeMapPlugin
                    // instances.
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
            // A null result tells the SDK to keep its standard window frame and fill it from
            // getInfoContents.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Each call inflates a new, unattached view, which every GaodeMapPlugin may then
            // populate for this marker.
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
        // The capture is reported to the given listener; gaodeMap exists only after onCreate, so
        // this depends on onCreate having run.
        gaodeMap.getMapScreenShot(listener);

    }

    @Override
    protected void setMapCustomEnable(boolean enable) {
        // The enable flag reaches only RoutePlugin instances, via cover.
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof RoutePlugin) {
                ((RoutePlugin)plugin).cover(enable);
            }
        }
    }
}
