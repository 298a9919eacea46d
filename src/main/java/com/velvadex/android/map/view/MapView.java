/*
 * Hosts an AMap map inside a RelativeLayout, together with a hidden "no map" placeholder, a blur
 * overlay and a top-right row holding a find-me button and a cover-map button. Most public setters
 * loop over the included plugins and forward the call only to those of the matching plugin type,
 * returning this so calls can be chained. The constructor builds the children in a fixed order,
 * and the map child is picked by the concrete subclass; any other subclass throws. Touch
 * observation inside the map child stamps touchTimeout and can switch following off, and
 * setCameraLocation reads both. Route and camera-location updates are posted to the map child and
 * dropped if it has no size yet.
 */
package com.velvadex.android.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.map.plugin.BlurPlugin;
import com.velvadex.android.map.plugin.CameraPlugin;
import com.velvadex.android.map.plugin.CompassPlugin;
import com.velvadex.android.map.plugin.HeatmapPlugin;
import com.velvadex.android.map.plugin.LiveTrackingPlugin;
import com.velvadex.android.map.plugin.LocationPlugin;
import com.velvadex.android.map.plugin.MapPlugin;
import com.velvadex.android.map.plugin.PinPlugin;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.map.plugin.RecordingPlugin;
import com.velvadex.android.map.plugin.RoutePlugin;
import com.velvadex.android.map.plugin.RouteTrimPlugin;
import com.velvadex.android.map.view.gaode.GaodeMapView;
import com.velvadex.android.map.view.gaode.TextureGaodeMapView;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MapView extends RelativeLayout {

    // the user must stop dragging the map for at least 1 second before camera updates resume
    private static final long TRACK_TOUCH_TIMEOUT = 1000;

    // State of the find-me button: following location updates, optionally with camera tracking up
    private boolean isFollowingLocationUpdates;
    /**
     * Can only become true while following is on, because turning following off through the setter
     * also clears it.
     */
    private boolean isCameraTrackingUp;

    /**
     * Starts hidden; the find-me listener and the drag handling in the map child switch its icon
     * between the off, on and compass images.
     */
    protected ImageView findMeButton;
    /**
     * Also pushed to every plugin by setGesturesEnabled; assigning the field directly reaches no
     * plugin.
     */
    public boolean isGesturesEnabled = true;
    /**
     * Read on every touch by the map child's dispatchTouchEvent to decide whether ancestors may
     * intercept the gesture.
     */
    public boolean isTouchOverride = false;

    /**
     * SystemClock.uptimeMillis() at the start of the latest observed touch; it starts at 0, so
     * camera updates are not held back before any touch once uptime passes one second.
     */
    private long touchTimeout;

    /**
     * May be null; in this class it is only used by the find-me click listener, which checks for
     * null first.
     */
    protected Callback callback;

    /**
     * Order of inclusion is the order in which plugins receive each forwarded call; being an
     * ArrayList, a plugin included twice gets every call twice.
     */
    protected final List<MapPlugin> plugins = new ArrayList<>();
    /**
     * Added first, so it draws beneath the map and is only seen when the map content is hidden or
     * empty.
     */
    private View disabledContent;
    private View mapContent;
    private TextView title;
    private TextView description;
    private View blurOverlay;
    private LinearLayout buttonsContent;

    /**
     * Toggled only by the cover-map button, and each toggle is handed to setMapCustomEnable.
     */
    protected boolean isCustomMapDisplay = false;
    protected ImageView coverMapButton;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: each child added later draws on top of earlier ones, and the button row must
     * exist before the find-me and cover buttons are added into it. Find-me is added before
     * cover-map, so it sits on the left of the row.
     */
    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupDisabledContent(context);
        setupMapView(context);
        setupBlurOverlay(context);
        setupButtonContent(context);
        setupFindMeButton(context);
        setupCoverMapButton(context);
    }

    /**
     * No duplicate check; including the same plugin again makes it receive each call twice.
     */
    public MapView include(MapPlugin plugin) {
        plugins.add(plugin);
        return this;
    }

    public MapView include(MapPlugin... plugins) {
        this.plugins.addAll(Arrays.asList(plugins));
        return this;
    }

    /**
     * Removes only the first occurrence and does nothing if the plugin was never included.
     */
    public MapView remove(MapPlugin plugin) {
        plugins.remove(plugin);
        return this;
    }

    /**
     * Calls reset on every plugin regardless of type, unlike clearRoute, which resets route
     * plugins only.
     */
    public MapView reset() {
        for (MapPlugin plugin : plugins) {
            plugin.reset();
        }
        return this;
    }

    public MapView setMapType(MapType mapType) {
        for (MapPlugin plugin : plugins) {
            plugin.setMapType(mapType);
        }
        return this;
    }

    public MapView setMapPadding(int left, int top, int right, int bottom) {
        for (MapPlugin plugin : plugins) {
            plugin.updatePadding(left, top, right, bottom);
        }
        return this;
    }

    /**
     * Switching off also clears camera tracking-up so the find-me state never holds tracking-up
     * without following; switching on leaves tracking-up unchanged. The button icon is not changed
     * here.
     */
    public MapView setFollowingLocationUpdates(boolean isFollowingLocationUpdates) {
        this.isFollowingLocationUpdates = isFollowingLocationUpdates;
        if (!isFollowingLocationUpdates) {
            isCameraTrackingUp = false;
        }
        return this;
    }

    /**
     * Updates the public field and every plugin, so both stay in agreement when this setter is
     * used.
     */
    public MapView setGesturesEnabled(boolean isGesturesEnabled) {
        this.isGesturesEnabled = isGesturesEnabled;
        for (MapPlugin plugin : plugins) {
            plugin.setGesturesEnabled(isGesturesEnabled);
        }
        return this;
    }

    public MapView setTouchOverride(boolean isOverridden) {
        this.isTouchOverride = isOverridden;
        return this;
    }

    /**
     * Like the other typed setters below, this silently does nothing when no plugin of the
     * matching type was included.
     */
    public MapView setRecordingLocationUpdates(boolean isRecordingLocationUpdates) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof RecordingPlugin) {
                ((RecordingPlugin) plugin).setRecordingLocationUpdates(isRecordingLocationUpdates);
            }
        }
        return this;
    }

    public MapView setPoiSettingsEnabled(boolean isPoiSettingsEnabled) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof PoiPlugin) {
                ((PoiPlugin) plugin).setEnabled(isPoiSettingsEnabled);
            }
        }
        return this;
    }

    public MapView setBearing(float bearing) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof CompassPlugin) {
                ((CompassPlugin) plugin).updateBearing(bearing);
            }
        }
        return this;
    }

    public MapView setAccuracy(float accuracy) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof LocationPlugin) {
                ((LocationPlugin) plugin).updateAccuracy(accuracy);
            }
        }
        return this;
    }

    public MapView updateStartMarker(LatLng latLng) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof RouteTrimPlugin) {
                ((RouteTrimPlugin) plugin).updateStartMarker(latLng);
            }
        }
        return this;
    }

    public MapView updateFinishMarker(LatLng latLng) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof RouteTrimPlugin) {
                ((RouteTrimPlugin) plugin).updateFinishMarker(latLng);
            }
        }
        return this;
    }

    /**
     * Runs at once on the calling thread, and is neither deferred nor held back by a recent touch,
     * unlike setCameraLocation.
     */
    public MapView setCameraBearing(final Location location, final Float bearing, final boolean updateZoom) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof CameraPlugin) {
                ((CameraPlugin) plugin).updateCameraBearing(location, bearing, updateZoom);
            }
        }
        return this;
    }

    /**
     * Posting defers the update until after layout work already queued on the map's thread, so the
     * size check inside runs against a measured view; if the map still has zero size at that point
     * the update is dropped, not retried.
     */
    public MapView setCameraLocation(final Location location, final Float zoom, final boolean updateBearing) {
        if (mapContent != null) {
            mapContent.post(new Runnable() {
                @Override
                public void run() {
                    if (isMapViewLayout()) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // skip camera updates while the user has recently touched the map;
                        // the timer restarts every time they start a drag
                        if (uptimeMillis - touchTimeout > TRACK_TOUCH_TIMEOUT) {
                            for (MapPlugin plugin : plugins) {
                                if (plugin instanceof CameraPlugin) {
                                    ((CameraPlugin) plugin).updateCameraLocation(
                                            location,
                                            zoom,
                                            updateBearing);
                                }
                            }
                        }
                    }

                }
            });
        }

        return this;
    }

    public MapView setLocation(Location location) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof LocationPlugin) {
                ((LocationPlugin) plugin).updateLocation(location);
            }
        }
        return this;
    }

    public MapView setRecordedLocations(List<Location> recordedLocations) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof RecordingPlugin) {
                ((RecordingPlugin) plugin).updateLocations(recordedLocations);
            }
        }
        return this;
    }

    public MapView setLiveTrackings(List<LiveTracking> liveTrackings) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof LiveTrackingPlugin) {
                ((LiveTrackingPlugin) plugin).update(liveTrackings);
            }
        }
        return this;
    }

    public MapView setLiveTrackingMarker(String userId, Bitmap bitmap) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof LiveTrackingPlugin) {
                ((LiveTrackingPlugin) plugin).updateMarker(userId, bitmap);
            }
        }
        return this;
    }

    /**
     * Deferred like setCameraLocation, while clearRoute runs at once; calling setRoute and then
     * clearRoute before the posted task runs leaves the route drawn.
     */
    public MapView setRoute(final List<Location> locations) {
        if (mapContent != null) {
            mapContent.post(new Runnable() {
                @Override
                public void run() {
                    if (isMapViewLayout()) {
                        for (MapPlugin plugin : plugins) {
                            if (plugin instanceof RoutePlugin) {
                                ((RoutePlugin) plugin).update(locations);
                            }
                        }
                    }
                }
            });
        }
        return this;
    }

    /**
     * Sends points to route-trim plugins through the same post and size check as setRoute; the
     * start and finish markers are updated immediately by their own setters.
     */
    public MapView drawRouteForTrim(final List<Location> locations) {
        if (mapContent != null) {
            mapContent.post(new Runnable() {
                @Override
                public void run() {
                    if (isMapViewLayout()) {
                        for (MapPlugin plugin : plugins) {
                            if (plugin instanceof RouteTrimPlugin) {
                                ((RouteTrimPlugin) plugin).update(locations);
                            }
                        }
                    }
                }
            });
        }
        return this;
    }


    /**
     * Uses the generic reset on route plugins only; other plugin types keep their drawings.
     */
    public MapView clearRoute() {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof RoutePlugin) {
                plugin.reset();
            }
        }
        return this;
    }

    /**
     * Despite the name, this feeds the heatmap plugins, not the route plugins.
     */
    public MapView setRoutes(List<Location> locations) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof HeatmapPlugin) {
                ((HeatmapPlugin) plugin).update(locations);
            }
        }
        return this;
    }

    public MapView setPoiType(PoiType poiType) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof PinPlugin) {
                ((PinPlugin) plugin).updatePoiType(poiType);
            }
        }
        return this;
    }

    /**
     * Every POI plugin receives the same list and the same callback, list first.
     */
    public MapView setPois(List<Poi> pois, PoiPlugin.PoiPluginCallback callback) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof PoiPlugin) {
                ((PoiPlugin) plugin).setPois(pois);
                ((PoiPlugin) plugin).setPoiPluginCallback(callback);
            }
        }
        return this;
    }

    public MapView addPoi(Poi poi) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof PoiPlugin) {
                ((PoiPlugin) plugin).addPoi(poi);
            }
        }
        return this;
    }

    public MapView removePoi(Poi poi) {
        for (MapPlugin plugin : plugins) {
            if (plugin instanceof PoiPlugin) {
                ((PoiPlugin) plugin).removePoi(poi);
            }
        }
        return this;
    }

    public MapView setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Blurring shows the overlay before the blur plugins fill it; unblurring hides it and drops
     * its background so a previous blur image is not shown again.
     */
    public MapView setMapBlurred(boolean isBlurred) {
        blurOverlay.setVisibility(isBlurred ? View.VISIBLE : View.GONE);
        if (!isBlurred) {
            blurOverlay.setBackground(null);
        } else {
            for (MapPlugin plugin : plugins) {
                if (plugin instanceof BlurPlugin) {
                    ((BlurPlugin) plugin).blur(blurOverlay);
                }
            }
        }
        return this;
    }

    /**
     * Only views that are GONE are shown; an INVISIBLE view keeps its state.
     */
    public MapView resetWidgets() {
        if (buttonsContent.getVisibility() == View.GONE) {
            buttonsContent.setVisibility(View.VISIBLE);
        }
        if (findMeButton.getVisibility() == View.GONE) {
            findMeButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Only VISIBLE views are hidden; an INVISIBLE view is left as it is.
     */
    public MapView hideWidgets() {
        if (buttonsContent.getVisibility() == View.VISIBLE) {
            buttonsContent.setVisibility(View.GONE);
        }
        if (findMeButton.getVisibility() == View.VISIBLE) {
            findMeButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * True shows the placeholder; since it lies under the map, it is usually paired with hiding
     * the map content.
     */
    public MapView setDisabledContentVisibility(boolean isEnabled) {
        disabledContent.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        return this;
    }

    public MapView setMapContentVisibility(boolean isEnabled) {
        mapContent.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Lifecycle hooks for subclasses; nothing in this class calls them.
     */
    public abstract void onLowMemory();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onDestroy();

    public abstract void onCreate(Bundle savedInstance);

    public abstract void onPause();

    public abstract void onResume();

    /**
     * Sets the placeholder title; the description below it is fixed to the no-map string.
     */
    public MapView setDisabledTitleText(String text) {
        title.setText(text);
        return this;
    }

    public MapView setFindMeButtonVisibility(boolean visibility) {
        findMeButton.setVisibility(visibility ? VISIBLE : GONE);
        return this;
    }

    public MapView setCoverMapButtonVisibility(boolean visibility) {
        coverMapButton.setVisibility(visibility ? VISIBLE : GONE);
        return this;
    }

    public boolean isFollowingLocationUpdates() {
        return isFollowingLocationUpdates;
    }

    public boolean isCameraTrackingUp() {
        return isCameraTrackingUp;
    }

    /**
     * Width and height stay 0 until the map child has been laid out, so this is false before the
     * first layout pass and while the map is GONE.
     */
    private boolean isMapViewLayout() {
        return (mapContent != null && mapContent.getWidth() != 0 && mapContent.getHeight() != 0);
    }

    /**
     * Builds the icon, title and description column, hidden by default and made visible only
     * through setDisabledContentVisibility.
     */
    private void setupDisabledContent(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LinearLayout disabledLayout = new LinearLayout(context);
        disabledLayout.setLayoutParams(params);
        disabledLayout.setOrientation(LinearLayout.VERTICAL);
        disabledLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        disabledLayout.setVisibility(View.GONE);

        ImageView icon = new ImageView(context);
        icon.setPadding(0, Utils.calculateDpiPixels(context, 10), 0, 0);
        icon.setImageResource(R.drawable.workout_icon);

        title = new TextView(context);
        title.setPadding(0, Utils.calculateDpiPixels(context, 5), 0, 10);
        title.setGravity(Gravity.CENTER);

        description = new TextView(context);
        description.setGravity(Gravity.CENTER);
        description.setText(R.string.noMap);

        disabledLayout.addView(icon);
        disabledLayout.addView(title);
        disabledLayout.addView(description);

        addView(disabledLayout);
        disabledContent = disabledLayout;
    }

    /**
     * Chooses the AMap view class from the concrete subclass; both branches wrap the view to watch
     * touches without consuming them.
     */
    private void setupMapView(Context context) {
        if (this instanceof GaodeMapView) {
            mapContent = new com.amap.api.maps.MapView(context) {
                // Compared against PointerCoords x and y, which are screen pixels, so the
                // threshold is 150 pixels regardless of density.
                private static final double TRACK_TOUCH_DISTANCE = 150;

                // True from an observed touch start until the finger lifts, a pinch begins or
                // following is switched off.
                private boolean isObservingTouch;
                // Set and cleared by the scale listener while a pinch gesture is in progress.
                private boolean isScaleTouch;
                private MotionEvent.PointerCoords downCoordinates = new MotionEvent.PointerCoords();
                private MotionEvent.PointerCoords currCoordinates = new MotionEvent.PointerCoords();


                private ScaleGestureDetector scaleGestureDetector;

                /**
                 * When touch override is on, keeps the parent from intercepting touches during a gesture.
                 */
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    // Without override the event passes straight through. With override, ancestors
                    // are told not to intercept from the first finger down until it lifts, so a
                    // scrolling container cannot take over a map drag; getAction() is not masked,
                    // so pointer-specific actions fall into default.
                    if (!MapView.this.isTouchOverride) {
                        return super.dispatchTouchEvent(ev);
                    }
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow the parent to intercept touch events.
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Allow the parent to intercept touch events.
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                    return super.dispatchTouchEvent(ev);
                }

                @Override
                public boolean onInterceptTouchEvent(MotionEvent event) {
                    // The detector is created lazily because getContext() is used and the listener
                    // is an inner class of this view.
                    if (scaleGestureDetector == null) {
                        scaleGestureDetector = new ScaleGestureDetector(getContext(), new MyOnScaleGestureListener());
                    }
                    // Fed before the checks below so isScaleTouch is current for this very event.
                    scaleGestureDetector.onTouchEvent(event);
                    // A pinch ends observation so finger movement while zooming never counts as a
                    // drag.
                    if (isScaleTouch) {
                        isObservingTouch = false;
                        return false;
                    }
                    // Always returns false, so the map itself still gets every event; this method
                    // only observes.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            observeDown(event);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (isObservingTouch) {
                                event.getPointerCoords(0, currCoordinates);
                                // From a touch start at (100, 100), a move to (190, 220) measures
                                // exactly 150 and keeps following on; a move to (190, 221)
                                // measures about 150.8 and switches it off.
                                if (calculateDragDistance() > TRACK_TOUCH_DISTANCE) {
                                    disableFollowingLocationUpdates();
                                }
                            } else {
                                // A move without an active observation, as after a pinch or after
                                // following was switched off, restarts observation from the
                                // current point and restamps the touch time, so continued dragging
                                // keeps camera updates held back.
                                observeDown(event);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            isObservingTouch = false;
                            break;
                        default:
                            break;
                    }
                    return false;
                }

                // Records where and when observation began; only the first pointer is tracked.
                private void observeDown(MotionEvent event) {
                    isObservingTouch = true;
                    MapView.this.touchTimeout = SystemClock.uptimeMillis();
                    event.getPointerCoords(0, downCoordinates);
                }

                // Straight-line pixel distance between the start and current points of the first
                // pointer, with each float product widened to double before summing.
                private double calculateDragDistance() {

                    double dist = Math.sqrt(((double) ((downCoordinates.x - currCoordinates.x) *
                            (downCoordinates.x - currCoordinates.x))) +
                            ((double) ((downCoordinates.y - currCoordinates.y) *
                                    (downCoordinates.y - currCoordinates.y))));

                    return dist;
                }

                // Shows the off icon and clears following and tracking-up through the setter, then
                // ends observation so the next move starts a fresh one.
                private void disableFollowingLocationUpdates() {
                    MapView.this.findMeButton.setImageResource(R.drawable.track_me_button_off);
                    MapView.this.setFollowingLocationUpdates(false);
                    isObservingTouch = false;
                }

                // Only the begin and end callbacks matter here: they bracket the pinch for
                // onInterceptTouchEvent.
                class MyOnScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

                    @Override
                    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                        // Returning true lets the detector go on with the gesture, so onScaleEnd
                        // will later clear the flag.
                        isScaleTouch = true;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                        isScaleTouch = false;
                    }
                }
            };
        } else if (this instanceof TextureGaodeMapView) {
            // Same touch handling as the branch above, for the texture-based AMap view; any change
            // to the touch logic must be made in both.
            mapContent = new TextureMapView(context) {
                private static final double TRACK_TOUCH_DISTANCE = 150;

                private boolean isObservingTouch;
                private boolean isScaleTouch;
                private MotionEvent.PointerCoords downCoordinates = new MotionEvent.PointerCoords();
                private MotionEvent.PointerCoords currCoordinates = new MotionEvent.PointerCoords();


                private ScaleGestureDetector scaleGestureDetector;

                /**
                 * When touch override is on, keeps the parent from intercepting touches during a gesture.
                 */
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    if (!MapView.this.isTouchOverride) {
                        return super.dispatchTouchEvent(ev);
                    }
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow the parent to intercept touch events.
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Allow the parent to intercept touch events.
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                    return super.dispatchTouchEvent(ev);
                }

                @Override
                public boolean onInterceptTouchEvent(MotionEvent event) {
                    if (scaleGestureDetector == null) {
                        scaleGestureDetector = new ScaleGestureDetector(getContext(), new MyOnScaleGestureListener());
                    }
                    scaleGestureDetector.onTouchEvent(event);
                    if (isScaleTouch) {
                        isObservingTouch = false;
                        return false;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            observeDown(event);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (isObservingTouch) {
                                event.getPointerCoords(0, currCoordinates);
                                if (calculateDragDistance() > TRACK_TOUCH_DISTANCE) {
                                    disableFollowingLocationUpdates();
                                }
                            } else {
                                observeDown(event);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            isObservingTouch = false;
                            break;
                        default:
                            break;
                    }
                    return false;
                }

                private void observeDown(MotionEvent event) {
                    isObservingTouch = true;
                    MapView.this.touchTimeout = SystemClock.uptimeMillis();
                    event.getPointerCoords(0, downCoordinates);
                }

                private double calculateDragDistance() {

                    double dist = Math.sqrt(((double) ((downCoordinates.x - currCoordinates.x) *
                            (downCoordinates.x - currCoordinates.x))) +
                            ((double) ((downCoordinates.y - currCoordinates.y) *
                                    (downCoordinates.y - currCoordinates.y))));

                    return dist;
                }

                private void disableFollowingLocationUpdates() {
                    MapView.this.findMeButton.setImageResource(R.drawable.track_me_button_off);
                    MapView.this.setFollowingLocationUpdates(false);
                    isObservingTouch = false;
                }

                class MyOnScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

                    @Override
                    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                        isScaleTouch = true;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                        isScaleTouch = false;
                    }
                }
            };
        } else {
            // Any subclass other than the two AMap variants fails here, during construction.
            throw new IllegalArgumentException("unable to setup map view. no known instance of map service available (" + this.getClass().getName() + ")");
        }

        addView(mapContent);
        // The hook runs inside this constructor, before the subclass's own field initializers and
        // constructor body have run.
        onMapViewAdded(mapContent);
    }

    /**
     * Visible from the start but transparent, since its background is null until setMapBlurred
     * supplies one; it is added after the map so it covers it.
     */
    private void setupBlurOverlay(Context context) {
        FrameLayout.LayoutParams fillParentParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        blurOverlay = new FrameLayout(context);
        blurOverlay.setLayoutParams(fillParentParams);
        blurOverlay.setBackground(null);
        addView(blurOverlay);
    }

    private void setupButtonContent(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Margin of 15 dp in pixels; at density 2.0 this gives 30 pixels on every side of the
        // top-right button row.
        int margin = (int) (15 * displayMetrics.density);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        buttonsContent = new LinearLayout(context);
        buttonsContent.setLayoutParams(params);
        addView(buttonsContent);
    }

    /**
     * Starts with the ic_map image, which matches the initial isCustomMapDisplay of false.
     */
    private void setupCoverMapButton(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        coverMapButton = new ImageView(context);
        coverMapButton.setBackgroundResource(R.drawable.ic_map);
        coverMapButton.setLayoutParams(params);
        coverMapButton.setOnClickListener(new CoverMapOnClickListener());
        buttonsContent.addView(coverMapButton);
    }

    /**
     * Starts hidden and already showing the "on" image, though following starts off; the left
     * margin spaces it within the button row.
     */
    private void setupFindMeButton(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int margin = (int) (15 * displayMetrics.density);
        int padding = (int) (10 * displayMetrics.density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, 0, 0);

        findMeButton = new ImageView(context);
        findMeButton.setBackgroundResource(R.drawable.map_button);
        findMeButton.setImageResource(R.drawable.track_me_button_on);
        findMeButton.setPadding(padding, padding, padding, padding);
        findMeButton.setLayoutParams(params);
        findMeButton.setOnClickListener(new FindMeOnClickListener());
        findMeButton.setVisibility(View.GONE);
        buttonsContent.addView(findMeButton);
    }

    /**
     * Setting find me button layout, which may change based on whether the weather layout is hidden or not
     *
     * @param context                  activity context
     * @param isWeatherLayoutExisted true if the weather layout is set visible
     */
    public void readjustFindMeButtonLocation(Context context, boolean isWeatherLayoutExisted) {
        // Recomputes the same margin and padding as setupFindMeButton and replaces the layout
        // params. At density 3.0 the left margin is 45 pixels, and the top margin is 135 pixels
        // with the weather layout or 0 without it.
        if (this.findMeButton == null) {
            return;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int margin = (int) (15 * displayMetrics.density);
        int padding = (int) (10 * displayMetrics.density);
        int topMargin = 0;

        if (isWeatherLayoutExisted) {
            // fixed offset to leave room for the weather layout
            topMargin = (int) (45 * displayMetrics.density);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, topMargin, 0, 0);

        this.findMeButton.setPadding(padding, padding, padding, padding);
        this.findMeButton.setLayoutParams(params);
    }

    /**
     * Called once, during construction, with the AMap view that was just added.
     */
    protected abstract void onMapViewAdded(View mapView);

    /**
     * Called by the cover-map button with the value after toggling.
     */
    protected abstract void setMapCustomEnable(boolean isCustomMapDisplay);

    /**
     * In this class only onFindMeButtonClicked is invoked, on every find-me click.
     */
    public interface Callback {
        void onMapReady();

        void onFindMeButtonClicked();

        void onMapClicked(double latitude, double longitude);
    }

    /**
     * Cycles the button: following goes to following with compass tracking, compass tracking
     * returns to plain following, and not following starts following. Not following with
     * tracking-up cannot occur, because clearing following also clears tracking-up. The callback
     * fires on every click whatever the state.
     */
    private class FindMeOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isFollowingLocationUpdates && !isCameraTrackingUp) {
                isCameraTrackingUp = true;
                findMeButton.setImageResource(R.drawable.track_me_button_compass);
            } else if (isFollowingLocationUpdates) {
                isCameraTrackingUp = false;
                findMeButton.setImageResource(R.drawable.track_me_button_on);
            } else if (!isCameraTrackingUp) {
                setFollowingLocationUpdates(true);
                findMeButton.setImageResource(R.drawable.track_me_button_on);
            }

            if (callback != null) {
                callback.onFindMeButtonClicked();
            }
        }
    }

    /**
     * The icon is picked from the state before the toggle: turning custom display on shows
     * ic_nomap, turning it off shows ic_map. The subclass hook then receives the new state.
     */
    private class CoverMapOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (isCustomMapDisplay) {
                coverMapButton.setBackgroundResource(R.drawable.ic_map);
            } else {
                coverMapButton.setBackgroundResource(R.drawable.ic_nomap);
            }
            isCustomMapDisplay = !isCustomMapDisplay;
            setMapCustomEnable(isCustomMapDisplay);
        }
    }
}
