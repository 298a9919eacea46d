/*
 * Drives a Gaode AMap map behind the MapController interface. onCreate adds a MapView to the given
 * parent, takes its AMap and installs the camera and info-window listeners; the caller then
 * forwards lifecycle calls to it. The camera target, zoom and bearing are cached in fields that
 * updateCamera, the camera-change listener and the locale lookup task all share; the task moves
 * the camera only if no target has been cached yet. Markers and paths are inner wrapper classes
 * that own their native map objects and must be created through addMarker or addPath. Caller
 * listeners are held in three inner callback objects that pass map events on to each registered
 * entry.
 */
package com.velvadex.android.activity.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.sensor.gps.LocationManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Gaode implementation for the map view
 */
public class GaodeMapController implements MapController {

    /**
     * Used as the initial cached cameraZoom and, through DEFAULTZOOM, as the fallback when the map
     * reports no camera position.
     */
    public static final float STREET_ZOOM_LEVEL = 17;
    /**
     * Passed to Utils.calculateDpiPixels to get the pixel padding kept around a path when fitting
     * the camera to its bounds.
     */
    private static final int ZOOM_TO_BOUNDS_MARGIN = 33;

    /**
     * Zoom used when the locale lookup positions the camera before anything else has set a target.
     */
    public static final float STATE_ZOOM_LEVEL = 5;
    private final float DEFAULTZOOM = STREET_ZOOM_LEVEL;

    @Inject
    LocationManager locationManager;

    /**
     * Held so onPause can cancel a running lookup; the task also clears this field itself in
     * onFinally.
     */
    private MyGeocoderLocationTask geocoderLocationTask;

    private Context context;

    /**
     * Set in onCreate. Every camera, marker and path call dereferences it, so none of them may run
     * before onCreate.
     */
    private AMap gaodeMap;
    private MapView gaodeMapView;
    /**
     * Tracked so that an info-window click on a native marker can be mapped back to its wrapper;
     * removeMarker drops entries from it.
     */
    private List<MarkerImpl> markers;
    private List<PathImpl> paths;
    private MyCameraChangeListener cameraChangeListener;
    private MyInfoWindowClickListener infoWindowClickListener;
    private MyCancelableCallback cancelableCallback;
    /**
     * Starts true, so a first setInteractive(true, ...) call changes nothing on the map.
     */
    private boolean isInteractive = true;

    /**
     * Null until something positions the camera. Written by updateCamera and by every
     * onCameraChange; the locale lookup reads it to decide whether to move the camera.
     */
    private LatLng cameraLatLng;
    private float cameraZoom = STREET_ZOOM_LEVEL;
    private float cameraBearing;

    /**
     * Padding last passed to updateMapPadding, kept so that setupMap can apply it again once the
     * map exists.
     */
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;

    /**
     * Only allocates the lists and the three callback objects and keeps the activity Context; the
     * map itself is created later in onCreate.
     */
    @Inject
    public GaodeMapController(@ForActivity Context context) {
        this.context = context;
        this.markers = new ArrayList<MarkerImpl>();
        this.paths = new ArrayList<PathImpl>();
        cameraChangeListener = new MyCameraChangeListener();
        infoWindowClickListener = new MyInfoWindowClickListener();
        cancelableCallback = new MyCancelableCallback();
    }

    /**
     * Runs once the AMap reports it has loaded. It repeats setupMap and then hands the saved
     * Bundle to the caller's MapLoadedListener, so state is restored onto a loaded map.
     */
    private class MyOnMapReadyCallback implements AMap.OnMapLoadedListener {

        private MapLoadedListener mapLoadedListener;
        private Bundle savedInstanceState;

        private MyOnMapReadyCallback(MapLoadedListener mapLoadedListener, Bundle savedInstanceState) {
            this.mapLoadedListener = mapLoadedListener;
            this.savedInstanceState = savedInstanceState;
        }


        @Override
        public void onMapLoaded() {
            gaodeMap = gaodeMap;
            setupMap();
            mapLoadedListener.onMapLoaded(savedInstanceState);
        }

    }

    /**
     * Must be the first call on this controller. The MapView gets the saved state before the map
     * is fetched, and the listeners are installed at once rather than only after loading.
     */
    @Override
    public void onCreate(ViewGroup parentViewGroup, Bundle savedInstanceState, MapLoadedListener mapLoadedListener) {

        this.gaodeMapView = new MapView(context);
        parentViewGroup.addView(gaodeMapView);
        gaodeMapView.onCreate(savedInstanceState);
        gaodeMap = gaodeMapView.getMap();
        gaodeMap.setOnMapLoadedListener(new MyOnMapReadyCallback(mapLoadedListener, savedInstanceState));
        setupMap();
    }

    /**
     * Registers the camera-change and info-window listeners, starts a new locale lookup and
     * applies the stored padding. Each call replaces geocoderLocationTask with a new task.
     */
    private void setupMap() {
        gaodeMap.setOnCameraChangeListener(cameraChangeListener);
        gaodeMap.setOnInfoWindowClickListener(infoWindowClickListener);

        geocoderLocationTask = new MyGeocoderLocationTask();
        geocoderLocationTask.execute();

        updateMapPadding(left, top, right, bottom);
    }

    /**
     * All four values are stored, but only left and bottom reach the map, as logo margins. Before
     * onCreate the values are only stored.
     */
    @Override
    public void updateMapPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        if (gaodeMapView != null) {
            gaodeMapView.getMap().getUiSettings().setLogoLeftMargin(left);
            gaodeMapView.getMap().getUiSettings().setLogoBottomMargin(bottom);
        }
    }

    @Override
    public void onPause(boolean isRemoving) {
        // Lifecycle calls are passed straight to the MapView, so they require onCreate to have
        // run.
        gaodeMapView.onPause();
        // Cancels any pending locale lookup and drops the controller's reference to it.
        if (geocoderLocationTask != null) {
            geocoderLocationTask.cancel();
            geocoderLocationTask = null;
        }
    }

    @Override
    public void onResume() {
        gaodeMapView.onResume();
    }

    @Override
    public void onDestroy() {
        gaodeMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        gaodeMapView.onLowMemory();
    }

    /**
     * True once onCreate has fetched the AMap; nothing here resets it to null.
     */
    @Override
    public boolean isMapAdded() {
        return null != gaodeMap;
    }

    @Override
    public boolean isInteractive() {
        return isInteractive;
    }

    @Override
    public void setInteractive(boolean interactive) {
        setInteractive(interactive, true);
    }

    /**
     * Does nothing when the requested state equals the cached one. Enabling always turns gestures
     * on but turns zoom controls on only when showZoomControls is true; disabling turns both off.
     * Example: setInteractive(false) followed by setInteractive(true, false) leaves the zoom
     * controls hidden.
     */
    @Override
    public void setInteractive(boolean interactive, boolean showZoomControls) {
        if (interactive != isInteractive) {
            // Set cached interactive value
            isInteractive = interactive;

            UiSettings mapUI = gaodeMap.getUiSettings();
            if (interactive) {
                if (showZoomControls) {
                    mapUI.setZoomControlsEnabled(true);
                }
                mapUI.setAllGesturesEnabled(true);
            } else {
                mapUI.setZoomControlsEnabled(false);
                mapUI.setAllGesturesEnabled(false);
            }
        }
    }

    @Override
    public void setCamera(Location location, Float zoom, Float bearing) {
        updateCamera(location, zoom, bearing, false);
    }

    @Override
    public void animateCamera(Location location, Float zoom, Float bearing) {
        updateCamera(location, zoom, bearing, true);
    }

    /**
     * Null arguments keep the cached value. For example, setCamera(null, 12f, null) after an
     * earlier location re-centres on that target at zoom 12 with the old bearing. Tilt is read
     * from the live camera, so it is preserved. If no target was ever cached, nothing moves, but
     * zoom and bearing are still stored for the next call.
     */
    private void updateCamera(Location location, Float zoom, Float bearing, boolean doAnimate) {
        LatLng latLng;
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            cameraLatLng = latLng;
        }

        if (zoom != null) {
            cameraZoom = zoom;
        }

        if (bearing != null) {
            cameraBearing = bearing;
        }

        // Only render if we have a valid location.
        if (cameraLatLng != null) {
            // Get tilt value
            float tilt = gaodeMap.getCameraPosition().tilt;
            CameraPosition position = new CameraPosition(cameraLatLng, cameraZoom, tilt, cameraBearing);
            if (doAnimate) {
                // Animations report finish or cancel through the shared cancelableCallback.
                gaodeMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), cancelableCallback);
            } else {
                gaodeMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            }
        }
    }

    /**
     * Builds a Location that holds only the latitude and longitude of the live camera target.
     */
    @Override
    public Location getCameraLocation() {
        LatLng latLng = gaodeMap.getCameraPosition().target;
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    @Override
    public float getCameraZoom() {
        // Falls back to DEFAULTZOOM, which is 17, when the map has no camera position yet.
        return gaodeMap.getCameraPosition() == null ? DEFAULTZOOM : gaodeMap.getCameraPosition().zoom;
    }

    @Override
    public float getCameraBearing() {
        return gaodeMap.getCameraPosition().bearing;
    }

    @Override
    public float getCameraTilt() {
        return gaodeMap.getCameraPosition().tilt;
    }

    /**
     * Fits the camera instantly to the path's points, leaving a margin. The path must be a
     * PathImpl created by this controller.
     */
    @Override
    public void setCameraToBounds(Path path) {
        LatLngBounds bounds = createBoundsForPath(path);
        // We need to get the size of the views being used on screen for creating a padding
        int width = gaodeMapView.getWidth();
        int height = gaodeMapView.getHeight();
        int padding = Utils.calculateDpiPixels(context, ZOOM_TO_BOUNDS_MARGIN);
        // Example: a padding of 100 px in a view 150 px wide gives 200 > 150, so the call returns
        // without moving. A width or height of 0 skips this check and falls through to the
        // deferral below.
        if (width > 0 && height > 0 && ((padding * 2 > width) || (padding * 2 > height))) {
            // Padding is too large to be used in this layout.
            return;
        }
        // Defers when the path has no points or the view has not been laid out yet; the listener
        // retries on a later layout pass.
        if (null == bounds || width == 0 || height == 0) {
            // One of the values above is not yet initialized so we need to wait for it
            ViewTreeObserver viewTreeObserver = gaodeMapView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new MySetCameraToBoundsListener(path));
            }
        } else {
            gaodeMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
        }
    }

    private class MySetCameraToBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private Path path;

        public MySetCameraToBoundsListener(Path path) {
            this.path = path;
        }

        /**
         * Retries the fit, then unregisters itself so that it serves one layout pass only.
         */
        @Override
        public void onGlobalLayout() {
            setCameraToBounds(path);
            // Remove the listener to ensure that this doesn't happen during each global layout pass.
            ViewTreeObserver viewTreeObserver = gaodeMapView.getViewTreeObserver();
            if (null != viewTreeObserver && viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }

    }

    /**
     * Animated counterpart of setCameraToBounds; it ignores a null path and reports completion
     * through cancelableCallback.
     */
    @Override
    public void animateCameraToBounds(Path path) {
        if (path != null) {
            LatLngBounds bounds = createBoundsForPath(path);
            int width = gaodeMapView.getWidth();
            int height = gaodeMapView.getHeight();
            int padding = Utils.calculateDpiPixels(context, ZOOM_TO_BOUNDS_MARGIN);
            if (width > 0 && height > 0 && ((padding * 2 > width) || (padding * 2 > height))) {
                // Padding is too large to be used in this layout.
                return;
            }
            // Uses <= where setCameraToBounds uses ==, so negative sizes also lead to deferral
            // here.
            if (null == bounds || width <= 0 || height <= 0) {
                // One of the values above is not yet initialized so we need to wait for it
                ViewTreeObserver viewTreeObserver = gaodeMapView.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(new MyAnimateCameraToBoundsListener(path));
                }
            } else {
                gaodeMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding), cancelableCallback);
            }
        }
    }

    private class MyAnimateCameraToBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private Path path;

        public MyAnimateCameraToBoundsListener(Path path) {
            this.path = path;
        }

        /**
         * Retries the animated fit, then unregisters itself after a single layout pass.
         */
        @Override
        public void onGlobalLayout() {
            animateCameraToBounds(path);
            // Remove the listener to ensure that this doesn't happen during each global layout pass.
            ViewTreeObserver viewTreeObserver = gaodeMapView.getViewTreeObserver();
            if (null != viewTreeObserver && viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }

    }

    /**
     * Casts to PathImpl, so only paths created by addPath are accepted. An empty path returns
     * null, which the callers treat as not ready and defer.
     */
    private LatLngBounds createBoundsForPath(Path path) {
        LatLngBounds bounds;
        PathImpl gaodePath = (PathImpl) path;
        if (gaodePath.locations.size() == 0) {
            bounds = null;
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : gaodePath.locations) {
                builder.include(latLng);
            }
            bounds = builder.build();
        }
        return bounds;
    }

    /**
     * A null path gives false and an empty path gives true. Otherwise the result is true only when
     * every point lies in the visible region, and the loop stops at the first point outside it.
     */
    @Override
    public boolean isInCameraBounds(Path path) {
        boolean isInBounds = false;
        // First lets make sure that a path has been added.
        if (path != null) {
            // Get the path in the current form in that module.
            PathImpl gaodePath = (PathImpl) path;
            // So that we don't catch a null pointer later we should check to make sure that this path even has points
            if (gaodePath.locations.size() == 0) {
                // The path has no points so this query returns true
                isInBounds = true;
            } else {
                // Now that we have verified that we have points created we should check the camera bounds
                final VisibleRegion visibleRegion = gaodeMap.getProjection().getVisibleRegion();
                final LatLngBounds latLngBounds = visibleRegion.latLngBounds;
                // Assume that that all points are in bounds. This will change if one isn't
                isInBounds = true;
                // Now to verify that all locations in the path are in the current bounds of the camera
                // If that points aren't then the entire Path isn't
                for (LatLng latLng : gaodePath.locations) {
                    if (!latLngBounds.contains(latLng)) {
                        isInBounds = false;
                        break;
                    }
                }
            }
        }
        return isInBounds;
    }

    @Override
    public boolean isInCameraBounds(Marker marker) {
        final MarkerImpl gaodeMarker = (MarkerImpl) marker;
        final VisibleRegion visibleRegion = gaodeMap.getProjection().getVisibleRegion();
        final LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        // Tests the native marker's current position against the region the camera now shows.
        return latLngBounds.contains(gaodeMarker.marker.getPosition());
    }

    @Override
    public boolean isInCameraBounds(Location location) {
        // Converts the Location to a LatLng with latitude and longitude only before testing it
        // against the visible region.
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        final VisibleRegion visibleRegion = gaodeMap.getProjection().getVisibleRegion();
        final LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        return latLngBounds.contains(latLng);
    }

    /**
     * Order matters: the wrapper is listed for click lookup, onAdded creates the native marker,
     * and only then can setResource set its icon, because every MarkerImpl setter dereferences
     * that marker.
     */
    @Override
    public Marker addMarker(int resource) {
        MarkerImpl marker = new MarkerImpl();
        markers.add(marker);
        marker.onAdded();
        marker.setResource(resource);
        return marker;
    }

    @Override
    public Marker addMarker(int resource, float anchorLeft, float anchorDown) {
        // The anchor is applied after creation and overrides the (0,0) anchor set in onAdded.
        MapController.Marker marker = addMarker(resource);
        marker.setAnchor(anchorLeft, anchorDown);
        return marker;
    }

    @Override
    public Marker addMarker(Bitmap bitmap) {
        MarkerImpl marker = new MarkerImpl();
        markers.add(marker);
        marker.onAdded();
        marker.setBitmap(bitmap);
        return marker;
    }

    @Override
    public Marker addMarker(Bitmap bitmap, float anchorLeft, float anchorDown) {
        MapController.Marker marker = addMarker(bitmap);
        marker.setAnchor(anchorLeft, anchorDown);
        return marker;
    }

    @Override
    public void removeMarker(Marker marker) {
        // Null is ignored. Otherwise the native marker and any accuracy circle are removed from
        // the map, then the wrapper is untracked so clicks no longer resolve to it.
        if (marker != null) {
            MarkerImpl gaodeMarker = (MarkerImpl) marker;
            gaodeMarker.onRemoved();
            markers.remove(gaodeMarker);
        }
    }


    @Override
    public Path addPath(int color) {
        // onAdded creates an empty polyline before its colour is set; points are added later
        // through appendLocation or appendLocations.
        PathImpl path = new PathImpl();
        paths.add(path);
        path.onAdded();
        path.setColor(color);
        return path;
    }

    @Override
    public void removePath(Path path) {
        if (path != null) {
            PathImpl gaodePath = (PathImpl) path;
            gaodePath.onRemoved();
            paths.remove(gaodePath);
        }
    }

    @Override
    public void addOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener) {
        // Registrations are forwarded to plain lists in the callback objects, so adding the same
        // listener twice makes it fire twice.
        cameraChangeListener.addOnZoomChangedListener(onZoomChangedListener);
    }

    @Override
    public void removeOnZoomChangedListener(OnZoomChangedListener onZoomChangedListener) {
        cameraChangeListener.removeOnZoomChangedListener(onZoomChangedListener);
    }

    @Override
    public void addOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener) {
        cameraChangeListener.addOnMapLocationChangedListener(onMapLocationChangedListener);
    }

    @Override
    public void removeOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener) {
        cameraChangeListener.removeOnMapLocationChangedListener(onMapLocationChangedListener);
    }

    @Override
    public void addOnMarkerFlagClickListener(OnMarkerFlagClickListener onMarkerFlagClickListener) {
        infoWindowClickListener.addOnMarkerFlagClickListener(onMarkerFlagClickListener);
    }

    @Override
    public void removeOnMarkerFlagClickListener(OnMarkerFlagClickListener onMarkerFlagClickListener) {
        infoWindowClickListener.removeOnMarkerFlagClickListener(onMarkerFlagClickListener);
    }

    @Override
    public void addOnAnimateFinishListener(OnAnimateFinishListener listener) {
        cancelableCallback.addOnAnimateFinishListener(listener);
    }

    @Override
    public void removeOnAnimateFinishListener(OnAnimateFinishListener listener) {
        cancelableCallback.removeOnAnimateFinishListener(listener);
    }

    /**
     * Keeps its own point list and pushes the whole list to one polyline on every change.
     * Appending n points one at a time resends 1+2+…+n points, while appendLocations sends the
     * list once.
     */
    protected class PathImpl implements Path {

        private List<LatLng> locations = new ArrayList<LatLng>();
        private Polyline polyline = null;

        public PathImpl() {
        }

        /**
         * Creates the native polyline with width 12 and zIndex 3. It must run before any other
         * method, since all of them use polyline.
         */
        public void onAdded() {
            PolylineOptions options = new PolylineOptions();
            options
                    .width(12)
                    .zIndex(3f);
            polyline = gaodeMap.addPolyline(options);
        }

        public void onRemoved() {
            // Afterwards polyline is null, so no further method may be called on this wrapper.
            polyline.remove();
            polyline = null;
        }

        @Override
        public void setColor(int color) {
            polyline.setColor(color);
        }

        @Override
        public void appendLocation(Location location) {
            com.amap.api.maps.model.LatLng pt = new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude());
            // Save the incoming point to the list
            locations.add(pt);
            // Add the point
            polyline.setPoints(locations);
        }

        @Override
        public void appendLocations(List<Location> newLocations) {
            for (Location location : newLocations) {
                com.amap.api.maps.model.LatLng pt = new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude());
                // Save the incoming point to the list
                locations.add(pt);

            }

            // Add the point
            polyline.setPoints(locations);
        }

        @Override
        public void clearLocations() {
            // Empties the stored points and the drawn line; the polyline itself stays on the map.
            locations.clear();
            polyline.setPoints(locations);
        }

        @Override
        public void setVisible(boolean visible) {
            polyline.setVisible(visible);
        }

    }

    /**
     * Wraps one native marker plus an optional accuracy circle drawn around its position;
     * setLocation and setRotation keep the circle centred on the marker.
     */
    protected class MarkerImpl implements Marker {

        private com.amap.api.maps.model.Marker marker;
        private Circle circle;
        private Object tag;

        public MarkerImpl() {

        }

        /**
         * Creates the native marker at (0,0), unrotated, not flat and anchored at (0,0); callers
         * set the icon, location and anchor afterwards.
         */
        public void onAdded() {
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.0f,0.0f)
                    .rotateAngle(0.0f)
                    .position(new LatLng(0, 0))
                    .setFlat(false);
            marker = gaodeMap.addMarker(options);
        }

        public void onRemoved() {
            marker.remove();
            marker = null;
            if (circle != null) {
                circle.remove();
            }
        }

        @Override
        public String getTitle() {
            return marker.getTitle();
        }

        @Override
        public void setTitle(String title) {
            // Null, empty and the literal "none" are ignored, which leaves the previous title in
            // place.
            if (title != null && title.length() > 0 && !title.equals("none")) {
                marker.setTitle(title);
            }
        }

        @Override
        public String getSnippet() {
            return marker.getSnippet();
        }

        @Override
        public void setSnippet(String snippet) {
            // Uses the same filter as setTitle, so a rejected snippet keeps the previous one.
            if (snippet != null && snippet.length() > 0 && !snippet.equals("none")) {
                marker.setSnippet(snippet);
            }
        }

        @Override
        public void setResource(int resource) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resource);
            marker.setIcon(bitmap);
        }

        @Override
        public void setBitmap(Bitmap bitmap) {
            BitmapDescriptor description = BitmapDescriptorFactory.fromBitmap(bitmap);
            marker.setIcon(description);
        }

        @Override
        public void setLocation(Location location) {
            // A null location is ignored; otherwise the circle, if present, is moved to the new
            // marker position.
            if (location != null) {
                marker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                if (circle != null) {
                    circle.setCenter(marker.getPosition());
                }
            }
        }

        @Override
        public void setRotation(float rotation) {
            // Only apply rotation changes larger than one degree
            if (Math.abs(marker.getRotateAngle() - rotation) > 1) {
                // Example: with the marker at 90°, a request for 90.8 is dropped, while 91.5 is
                // applied.
                marker.setRotateAngle(rotation);
            }

            // Circle is below marker, so needs to track location.
            if (circle != null) {
                circle.setCenter(marker.getPosition());
            }
        }

        @Override
        public void setAnchor(float left, float down) {
            marker.setAnchor(left, down);
        }

        @Override
        public void setAccuracy(float radius) {
            // An existing circle with radius ≤ 3 is hidden and otherwise left unchanged. With no
            // circle yet, one is created at the given radius. An existing circle is resized only
            // when the radius differs by more than 1: at 10, a request for 10.6 keeps 10, while 12
            // resizes it.
            double radiusX = radius;

            if (circle != null && radiusX <= 3) {
                circle.setVisible(false);
                return;
            } else {
                if (circle == null) {
                    CircleOptions options = new CircleOptions()
                            .center(marker.getPosition())
                            .radius(radiusX)
                            .fillColor(0x220000FF)
                            .strokeWidth(2)
                            .strokeColor(0x440000FF);

                    circle = gaodeMap.addCircle(options);
                } else {
                    if (Math.abs(circle.getRadius() - radiusX) > 1) {
                        circle.setRadius(radius);
                    }
                }

                // The circle's visibility is matched to the marker's after every change that does
                // not return early.
                if (circle.isVisible() != marker.isVisible()) {
                    circle.setVisible(marker.isVisible());
                }
            }
        }

        @Override
        public void setVisible(boolean visible) {
            // The circle follows the marker's visibility whenever it exists.
            marker.setVisible(visible);
            if (circle != null) {
                circle.setVisible(visible);
            }
        }

        @Override
        public boolean isDraggable() {
            return marker.isDraggable();
        }

        @Override
        public void setDraggable(boolean draggable) {
            marker.setDraggable(draggable);
        }

        @Override
        public float getAlpha() {
            return marker.getAlpha();
        }

        @Override
        public void setAlpha(float alpha) {
            marker.setAlpha(alpha);
        }

        /**
         * Used by the info-window listener to match a clicked native marker against its wrapper.
         */
        public com.amap.api.maps.model.Marker getMarker() {
            return marker;
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public void setTag(Object tag) {
            this.tag = tag;
        }

    }

    /**
     * One instance serves every camera animation started here, so each listener hears about all of
     * those animations, not just the ones it started.
     */
    private class MyCancelableCallback implements com.amap.api.maps.AMap.CancelableCallback {

        List<OnAnimateFinishListener> listeners;

        public MyCancelableCallback() {
            listeners = new ArrayList<OnAnimateFinishListener>();
        }

        @Override
        public void onFinish() {
            for (OnAnimateFinishListener listener : this.listeners) {
                listener.onAnimateFinished();
            }
        }

        @Override
        public void onCancel() {
            for (OnAnimateFinishListener listener : this.listeners) {
                listener.onAnimateCanceled();
            }
        }

        public void addOnAnimateFinishListener(OnAnimateFinishListener listener) {
            this.listeners.add(listener);
        }

        public void removeOnAnimateFinishListener(OnAnimateFinishListener listener) {
            this.listeners.remove(listener);
        }

    }

    private class MyInfoWindowClickListener implements AMap.OnInfoWindowClickListener {

        private List<OnMarkerFlagClickListener> flagClickListeners;

        public MyInfoWindowClickListener() {
            this.flagClickListeners = new ArrayList<OnMarkerFlagClickListener>();
        }

        @Override
        public void onInfoWindowClick(com.amap.api.maps.model.Marker gaodeMarker) {
            // Linear search comparing native markers with equals. A click on a native marker that
            // was not created through addMarker notifies nobody.
            MarkerImpl startMarker = null;
            // Find a marker in our markers with the same as the flag that is currently clicked
            for (MarkerImpl m : markers) {
                if (m.getMarker().equals(gaodeMarker)) {
                    startMarker = m;
                    break;
                }
            }
            if (startMarker != null) {
                // Notify all listeners
                for (OnMarkerFlagClickListener flagClickListener : flagClickListeners) {
                    flagClickListener.onClick(startMarker);
                }
            }
        }

        public void addOnMarkerFlagClickListener(OnMarkerFlagClickListener flagClickListener) {
            this.flagClickListeners.add(flagClickListener);
        }

        public void removeOnMarkerFlagClickListener(OnMarkerFlagClickListener flagClickListener) {
            this.flagClickListeners.remove(flagClickListener);
        }

    }

    private class MyCameraChangeListener implements AMap.OnCameraChangeListener {

        private List<OnZoomChangedListener> zoomChangedListeners;
        private List<OnMapLocationChangedListener> onMapLocationChangedListeners;

        public MyCameraChangeListener() {
            this.zoomChangedListeners = new ArrayList<OnZoomChangedListener>();
            this.onMapLocationChangedListeners = new ArrayList<OnMapLocationChangedListener>();
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Have to cache values because animation triggers this event repeatedly
            if (cameraZoom != cameraPosition.zoom) {
                for (OnZoomChangedListener zoomChangedListener : this.zoomChangedListeners) {
                    zoomChangedListener.onZoom(cameraPosition.zoom);
                }
            }
            if (cameraLatLng == null || cameraPosition.target.latitude != cameraLatLng.latitude
                    || cameraPosition.target.longitude != cameraLatLng.longitude) {
                for (OnMapLocationChangedListener onMapLocationChangedListener : this.onMapLocationChangedListeners) {
                    onMapLocationChangedListener.onMapLocationChanged(cameraPosition.target);
                }
            }
            // Cache newly changed values
            cameraLatLng = cameraPosition.target;
            cameraZoom = cameraPosition.zoom;
            cameraBearing = cameraPosition.bearing;
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
        }

        public void addOnZoomChangedListener(OnZoomChangedListener zoomChangedListener) {
            this.zoomChangedListeners.add(zoomChangedListener);
        }

        public void removeOnZoomChangedListener(OnZoomChangedListener zoomChangedListener) {
            this.zoomChangedListeners.remove(zoomChangedListener);
        }

        public void addOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener) {
            this.onMapLocationChangedListeners.add(onMapLocationChangedListener);
        }

        public void removeOnMapLocationChangedListener(OnMapLocationChangedListener onMapLocationChangedListener) {
            this.onMapLocationChangedListeners.remove(onMapLocationChangedListener);
        }

    }

    /**
     * Async Task so it doesn't block the UI thread.
     */
    private class MyGeocoderLocationTask extends ExecutorTask<Void, Void, LatLng> {

        @Override
        protected LatLng onExecute(Void... params) {
            // Returns the LatLng that locationManager derives from the device locale.
            return locationManager.getLatLngFromLocale();
        }

        @Override
        protected void onPostExecute(LatLng location) {
            // Set the view's camera
            if (cameraLatLng == null) {
                // Tilt and bearing are reset to 0 at STATE_ZOOM_LEVEL.
                CameraPosition position= new CameraPosition(location, STATE_ZOOM_LEVEL, 0, 0);
                if (gaodeMap != null) {
                   gaodeMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                }
            }
        }

        @Override
        protected void onFinally() {
            // Clears the controller's reference once the task ends, so a later onPause finds
            // nothing to cancel.
            if (geocoderLocationTask != null) {
                geocoderLocationTask = null;
            }
        }
    }

}
