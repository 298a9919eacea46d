/*
 * Hosts a map inside a fragment and forwards lifecycle calls to a MapController and to registered
 * plugins. The parent fragment must implement BinderProvider: attach asks it for a Binder, which
 * is told onInit during create. Creating the view inflates the layout and wraps the map so touches
 * reach MapActionListeners first. It then starts the controller, whose load callback restores or
 * sets the camera, creates plugins and performs the first resume. Layout helpers, which move the
 * fragment view between a main and an alternate container, must be set up before the view is
 * created.
 */
package com.velvadex.android.activity.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.sensor.gps.LocationManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The Base Map Fragment. This fragment contains an instance of Gaode map
 */
@Deprecated
public class MapFragment extends BaseFragment {

    /**
     * Bundle keys written by onSaveInstanceStateSafe and read back by MyMapLoadeListener. All keys
     * except the added flag are written only when the map was added.
     */
    private static final String EXTRA_WAS_MAP_ADDED = "wasMapAdded";
    private static final String EXTRA_LOCATION = "location";
    private static final String EXTRA_ZOOM = "zoom";
    private static final String EXTRA_BEARING = "bearing";
    private static final String EXTRA_TILT = "tilt";
    private static final String EXTRA_IS_INTERACTIVE = "isInteractive";
    private static final String EXTRA_IN_PROGRESS = "inProgress";
    private static final String EXTRA_MAP_DISABLED = "mapDisabled";

    /**
     * Read only by getMapController, which calls get once and caches the result.
     */
    @Inject
    Provider<GaodeMapController> gaodeMapProvider;

    @Inject
    @ForApplication
    Context appContext;

    /**
     * Comes from the parent fragment in onAttachSafe and is used in onCreateSafe, so attach must
     * come before create.
     */
    private Binder binder;

    /**
     * Assigned in onCreateViewSafe. Most lifecycle methods use it without a null check, so they
     * rely on the view having been created.
     */
    private MapController mapController;
    private View mapContent;
    protected View disabledContent;
    private TextView disabledTitle;
    private TextView disabledDescription;
    private ProgressBar progressBar;
    private Button fullScreenButton;
    private ImageButton findMeButton;
    private String errorTitle;
    private String errorDescription;
    /**
     * True while the disabled panel is shown in place of the map; it is saved with the instance
     * state.
     */
    protected boolean mapDisabled;
    /**
     * When true, updateError centres the disabled panel in its parent.
     */
    private boolean shouldCenter;

    /**
     * Plugins are called in the order they were added.
     */
    private List<MapFragmentPlugin> plugins = new ArrayList<MapFragment.MapFragmentPlugin>();
    /**
     * True from resumeMap until onPauseSafe. It stops plugins being paused without a matching
     * resume and lets late plugins be resumed as they are added.
     */
    private boolean arePluginsResumed;
    /**
     * Stays null unless initFullScreen or initAlternateLayout ran; the later call replaces the
     * earlier helper.
     */
    private MapLayoutHelper mapLayoutHelper;
    /**
     * Keeps the last value given to setInProgress, so it can be saved even before the progress bar
     * view exists.
     */
    private boolean showProgressBar;
    private List<MapActionListener> mapActionListeners = new ArrayList<MapFragment.MapActionListener>();
    /**
     * Set at the end of view creation. After that the init*Layout methods throw.
     */
    private boolean createViewCalled = false;
    /**
     * Set once the map has loaded. After that newly added plugins get onCreate straight away.
     */
    private boolean mapLoaded = false;

    /**
     * Supplies the starting camera position when there is no saved state.
     */
    @Inject
    LocationManager locationManager;

    @Override
    public void onAttachSafe(Activity activity) {
        // The cast throws ClassCastException if the parent fragment does not implement
        // BinderProvider, and createBinder fails with NullPointerException if there is no parent
        // fragment.
        binder = ((BinderProvider) getParentFragment()).createBinder(this);
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        binder.onInit();
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Subclasses can return another layout from getLayoutId, but it must contain every id
        // looked up below.
        View root = inflater.inflate(getLayoutId(), container, false);
        disabledContent = root.findViewById(R.id.mapDisableContent);
        mapContent = root.findViewById(R.id.mapEnabledContent);
        disabledTitle = (TextView) root.findViewById(R.id.nonTrackableTitle);
        disabledDescription = (TextView) root.findViewById(R.id.nonTrackableDescription);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        fullScreenButton = (Button) root.findViewById(R.id.expandButton);
        findMeButton = (ImageButton) root.findViewById(R.id.findMeButton);

        FrameLayout mapViewLayout = (FrameLayout) root.findViewById(R.id.mapViewLayout);
        // The map goes inside TouchableWrapper, so each touch sent to the map is reported to the
        // MapActionListeners first.
        TouchableWrapper wrapper = new TouchableWrapper(getContext());
        mapViewLayout.addView(wrapper, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mapController = getMapController();
        // The bundle passed here goes to the load listener, which restores the camera, creates
        // plugins and resumes once the controller reports the map loaded.
        mapController.onCreate(wrapper, savedInstanceState, new MyMapLoadeListener());

        // Applies any error text set before the views existed; until then setErrorText only stores
        // it.
        updateError();

        // From this point initFullScreen and initAlternateLayout throw.
        createViewCalled = true;

        return root;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // The added flag is always written, so the load listener can tell whether the camera keys
        // exist.
        outState.putBoolean(EXTRA_WAS_MAP_ADDED, mapController.isMapAdded());
        if (mapController.isMapAdded()) {
            outState.putParcelable(EXTRA_LOCATION, mapController.getCameraLocation());
            outState.putFloat(EXTRA_ZOOM, mapController.getCameraZoom());
            outState.putFloat(EXTRA_BEARING, mapController.getCameraBearing());
            outState.putFloat(EXTRA_TILT, mapController.getCameraTilt());
            outState.putBoolean(EXTRA_IS_INTERACTIVE, mapController.isInteractive());
            outState.putBoolean(EXTRA_IN_PROGRESS, showProgressBar);
            outState.putBoolean(EXTRA_MAP_DISABLED, mapDisabled);
        }
        // Plugins write into the same bundle, so their keys must not clash with the EXTRA keys.
        for (MapFragmentPlugin plugin : plugins) {
            plugin.onSaveInstanceStateSafe(outState);
        }
    }

    @Override
    public void onPauseSafe() {
        // Skips the pause calls when resumeMap never ran, for example when the map has not loaded
        // yet.
        if (arePluginsResumed) {
            for (MapFragmentPlugin plugin : plugins) {
                plugin.onPause();
            }
            // isRemoving tells the controller whether the fragment is being removed, not just
            // paused.
            mapController.onPause(isRemoving());
        }
        arePluginsResumed = false;
    }

    @Override
    public void onPrepareOptionsMenuSafe(Menu menu) {
        for (MapFragmentPlugin plugin : plugins) {
            plugin.onPrepareOptionMenu(menu);
        }
    }

    @Override
    public void onResumeSafe() {
        // Before the map is added this does nothing, and the first resume comes from the load
        // listener instead.
        if (mapController.isMapAdded()) {
            resumeMap();
        }
    }

    protected int getLayoutId() {
        return R.layout.map_fragment;
    }

    private void resumeMap() {
        mapController.onResume();
        for (MapFragmentPlugin plugin : plugins) {
            plugin.onResume();
        }
        arePluginsResumed = true;

        MmfLogger.debug("mapDisabled: " + String.valueOf(mapDisabled));
        if (mapDisabled) {
            disableMap();
        } else {
            enableMap();
        }
    }

    @Override
    public void onDestroySafe() {
        for (MapFragmentPlugin plugin : plugins) {
            // Plugins are destroyed before the controller.
            plugin.onDestroy();
        }
        mapController.onDestroy();
    }

    @Override
    public void onLowMemorySafe() {
        mapController.onLowMemory();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    /**
     * Updates the padding on the map view.
     *
     * @param left   The new left padding.
     * @param top    The new top padding.
     * @param right  The new right padding.
     * @param bottom The new bottom padding.
     */
    public void updateMapPadding(int left, int top, int right, int bottom) {
        mapController.updateMapPadding(left, top, right, bottom);
    }

    // /////////////////////////////////////////////
    // Layout Helpers
    // /////////////////////////////////////////////
    public abstract class MapLayoutHelper {
        /**
         * These are the two containers the fragment's root view moves between; a switch needs both
         * to be non-null.
         */
        protected ViewGroup mainLayout;
        protected ViewGroup alternateLayout;

        /**
         * The helper assumes the view starts in the main layout.
         */
        protected boolean isUsingMainLayout = true;

        private MapLayoutHelper(ViewGroup mainLayout, ViewGroup alternateLayout) {
            this.mainLayout = mainLayout;
            this.alternateLayout = alternateLayout;
        }

        /**
         * Moves the fragment view into mainLayout, shows mainLayout and hides the alternate one.
         * It returns false and changes nothing if there is no view, either container is null, or
         * the view is already in main.
         */
        public boolean switchToMainLayout() {
            boolean didSwitch = false;
            View v = getView();
            if (v != null && mainLayout != null && alternateLayout != null && !isUsingMainLayout) {
                isUsingMainLayout = true;
                didSwitch = true;

                // The view is detached first because ViewGroup.addView throws
                // IllegalStateException for a view that already has a parent.
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.removeView(v);
                }
                mainLayout.addView(v);

                mainLayout.setVisibility(View.VISIBLE);
                alternateLayout.setVisibility(View.GONE);
            }

            return didSwitch;
        }

        /**
         * Mirror of switchToMainLayout: moves the view into alternateLayout and hides mainLayout.
         * It returns false unless the view is currently in main.
         */
        public boolean switchToAlternateLayout() {
            boolean didSwitch = false;
            View v = getView();
            if (v != null && mainLayout != null && alternateLayout != null && isUsingMainLayout) {
                isUsingMainLayout = false;
                didSwitch = true;

                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.removeView(v);
                }
                alternateLayout.addView(v);

                mainLayout.setVisibility(View.GONE);
                alternateLayout.setVisibility(View.VISIBLE);
            }

            return didSwitch;
        }

        public boolean isUsingMainLayout() {
            return isUsingMainLayout;
        }
    }

    /**
     * Must be called before onCreateView, otherwise it throws. The load listener then sees this
     * helper type, shows the full-screen button and makes the map non-interactive.
     */
    public MapLayoutHelper initFullScreen(ViewGroup mainLayout, ViewGroup alternateLayout) {
        if (createViewCalled) {
            throw new RuntimeException(
                    "MapFragment.initFullScreen must be called before MapFragment.onCreateView");
        }
        mapLayoutHelper = new FullScreenMapLayoutHelper(mainLayout, alternateLayout);
        return mapLayoutHelper;
    }

    /**
     * Same ordering rule as initFullScreen. This helper swaps containers at once and toggles touch
     * handling.
     */
    public MapLayoutHelper initAlternateLayout(ViewGroup mainLayout, ViewGroup alternateLayout) {
        if (createViewCalled) {
            throw new RuntimeException(
                    "MapFragment.initAlternateLayout must be called before MapFragment.onCreateView");
        }
        mapLayoutHelper = new AlternateMapLayoutHelper(mainLayout, alternateLayout);
        return mapLayoutHelper;
    }

    /**
     * Animates the view between the two containers' bounds instead of swapping at once.
     * animationRunning blocks any switch while an animation is in flight.
     */
    private class FullScreenMapLayoutHelper extends MapLayoutHelper {
        private Animator fullScreenAnimator;
        private boolean animationRunning;

        private FullScreenMapLayoutHelper(ViewGroup mainLayout, ViewGroup alternateLayout) {
            super(mainLayout, alternateLayout);
        }

        @Override
        public boolean switchToMainLayout() {
            boolean didSwitch = false;

            if (mainLayout != null && alternateLayout != null
                    && !isUsingMainLayout && !animationRunning) {
                didSwitch = true;

                // Returning to main shows the full-screen button and makes the map non-interactive
                // straight away. isUsingMainLayout only flips when the animation finishes.
                setFullScreenEnabled(true);
                setInteractive(false);

                animateExitFullScreenMode();

            }

            return didSwitch;
        }

        @Override
        public boolean switchToAlternateLayout() {
            boolean didSwitch = false;

            if (mainLayout != null && alternateLayout != null
                    && isUsingMainLayout && !animationRunning) {
                didSwitch = true;

                setFullScreenEnabled(false);
                setInteractive(true);

                animateEnterFullScreenMode();

                // Listeners hear about entering when the animation starts; exit notifications come
                // from the animation callbacks.
                for (MapActionListener listener : mapActionListeners) {
                    listener.onEnterFullScreen();
                }
            }

            return didSwitch;
        }

        private void animateEnterFullScreenMode() {
            final View v = getView();
            if (v != null) {
                // add the view to it's new home
                mainLayout.removeView(v);
                // The view is moved into the alternate container before animating. The animation
                // then starts from the normal bounds, so the map grows from where it sat.
                alternateLayout.addView(v);
                alternateLayout.setVisibility(View.VISIBLE);

                // show the maximum size
                animationRunning = true;
                doFullScreenAnimation(true, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        doFinish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        doFinish();
                    }

                    // Runs on cancel as well as on end, so the flags are reset even when the
                    // animation is cut short.
                    private void doFinish() {
                        resetViewSizeAndPosition(v);

                        fullScreenAnimator = null;
                        isUsingMainLayout = false;
                        animationRunning = false;
                    }
                });
            }
        }

        private void animateExitFullScreenMode() {
            final View v = getView();
            if (v != null) {
                // show the layout before it changes
                animationRunning = true;
                doFullScreenAnimation(false, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        for (MapActionListener listener : mapActionListeners) {
                            listener.willExitFullScreen();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        doFinish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        doFinish();
                    }

                    private void doFinish() {
                        // move the view to it's new home
                        alternateLayout.removeView(v);
                        // During the exit animation the view stays in the alternate container.
                        // Only at the end is it moved back to main, with the alternate container
                        // made INVISIBLE.
                        alternateLayout.setVisibility(View.INVISIBLE);
                        mainLayout.addView(v);

                        resetViewSizeAndPosition(v);

                        fullScreenAnimator = null;
                        isUsingMainLayout = true;
                        animationRunning = false;

                        for (MapActionListener listener : mapActionListeners) {
                            listener.onExitFullScreen();
                        }

                    }
                });
            }
        }

        /**
         * After an animation the view returns to MATCH_PARENT at (0, 0), so it fills its new
         * container instead of keeping the last animated size and offset.
         */
        private void resetViewSizeAndPosition(View v) {
            // set the view back to a HUGE size
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            v.setLayoutParams(params);

            // hard code (0, 0)
            v.setX(0);
            v.setY(0);
        }

        private void doFullScreenAnimation(boolean fullScreen,
                AnimatorListenerAdapter animatorListenerAdapter) {
            // Cancelling an earlier animation triggers its listener, which resets that run's
            // flags.
            if (fullScreenAnimator != null) {
                fullScreenAnimator.cancel();
            }
            final View view = getView();
            Rect normalBounds = new Rect();
            Rect fullBounds = new Rect();
            Point fullPoint = new Point();
            // Both rectangles start in screen coordinates, and fullPoint receives the alternate
            // container's global offset.
            mainLayout.getGlobalVisibleRect(normalBounds);
            alternateLayout.getGlobalVisibleRect(fullBounds, fullPoint);

            // Bounds are currently global... change to relative
            normalBounds.offset(-fullPoint.x, -fullPoint.y);
            // Shifting by fullPoint makes both rectangles relative to the alternate container. For
            // example, alternate at global (0, 100) and main at (0, 300) sized 1080x600 become
            // full (0, 0) and normal (0, 200) with size 1080x600.
            fullBounds.offset(-fullPoint.x, -fullPoint.y);

            float startX, endX, startY, endY;
            int startWidth, endWidth, startHeight, endHeight;

            // get all of the starting/ending position/size information
            if (fullScreen) {
                // fullScreen true grows from the normal bounds to the full bounds; false shrinks
                // back the other way.
                startX = normalBounds.left;
                endX = fullBounds.left;
                startY = normalBounds.top;
                endY = fullBounds.top;
                startWidth = normalBounds.width();
                endWidth = fullBounds.width();
                startHeight = normalBounds.height();
                endHeight = fullBounds.height();
            } else {
                startX = fullBounds.left;
                endX = normalBounds.left;
                startY = fullBounds.top;
                endY = normalBounds.top;
                startWidth = fullBounds.width();
                endWidth = normalBounds.width();
                startHeight = fullBounds.height();
                endHeight = normalBounds.height();
            }

            // get pretty
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(view, "x", startX, endX);
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(view, "y", startY, endY);
            // x and y are animated through the View's own properties. Width and height use
            // evaluators that write the layout params on every frame.
            ValueAnimator widthAnim = ValueAnimator.ofObject(new WidthEvaluator(view), startWidth,
                    endWidth);
            ValueAnimator heightAnim = ValueAnimator.ofObject(new HeightEvaluator(view),
                    startHeight, endHeight);

            animatorSet.play(xAnim).with(yAnim).with(widthAnim).with(heightAnim);
            // All four animations run together for 250 ms and slow down towards the end.
            animatorSet.setDuration(250);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(animatorListenerAdapter);

            animatorSet.start();
            // Kept so the next call can cancel it; doFinish clears it.
            fullScreenAnimator = animatorSet;
        }

    }

    /**
     * Listeners see every event sent to the map, including ones the map consumes. Their callbacks
     * return nothing, so they cannot stop an event.
     */
    private class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            for (MapActionListener listener : mapActionListeners) {
                listener.onTouchEvent(event);
            }
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Reuses the base class's instant swap. Only when a swap actually happens does it toggle map
     * interaction and the find-me button.
     */
    private class AlternateMapLayoutHelper extends MapLayoutHelper {
        public AlternateMapLayoutHelper(ViewGroup mainLayout, ViewGroup alternateLayout) {
            super(mainLayout, alternateLayout);
        }

        @Override
        public boolean switchToMainLayout() {
            boolean didSwitch = false;
            if (super.switchToMainLayout()) {
                didSwitch = true;
                enableTouchEvents();
            }
            return didSwitch;
        }

        @Override
        public boolean switchToAlternateLayout() {
            boolean didSwitch = false;
            if (super.switchToAlternateLayout()) {
                didSwitch = true;
                disableTouchEvents();
            }
            return didSwitch;
        }

        public void enableTouchEvents() {
            mapController.setInteractive(true, false);
            findMeButton.setVisibility(View.VISIBLE);
        }

        public void disableTouchEvents() {
            mapController.setInteractive(false);
            findMeButton.setVisibility(View.GONE);
        }
    }

    // /////////////////////////////////////////////
    // State Helpers
    // /////////////////////////////////////////////
    public boolean isEnabled() {
        // Both getters read the same flag, so exactly one of them is true.
        return !mapDisabled;
    }

    public boolean isDisabled() {
        return mapDisabled;
    }

    /**
     * Does nothing until the title, the description and the title view all exist; the stored
     * values are applied from onCreateViewSafe.
     */
    private void updateError() {
        if (errorTitle != null && errorDescription != null && disabledTitle != null) {
            disabledTitle.setText(errorTitle);
            disabledDescription.setText(errorDescription);
            if (shouldCenter) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) disabledContent
                        .getLayoutParams();
                layoutParams.topMargin = 0;
                // -1 is RelativeLayout.TRUE. Together with the zero top margin it centres the
                // panel.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                disabledContent.setLayoutParams(layoutParams);
            }
        }
    }

    public void setErrorText(String title, String description, boolean center) {
        // The values are stored first, so they survive if the views do not exist yet.
        errorTitle = title;
        errorDescription = description;
        shouldCenter = center;

        updateError();
    }

    public void enableMap() {
        // Does nothing unless the map is currently disabled and both views exist. Calling it
        // before the view is created leaves the flag unchanged.
        if (mapDisabled && disabledContent != null && mapContent != null) {
            mapDisabled = false;
            disabledContent.setVisibility(View.GONE);
            mapContent.setVisibility(View.VISIBLE);
        }
    }

    public void disableMap() {
        // Does nothing unless the map is enabled and both views exist, so the flag only changes
        // once the views are present.
        if (!mapDisabled && disabledContent != null && mapContent != null) {
            mapDisabled = true;
            disabledContent.setVisibility(View.VISIBLE);
            mapContent.setVisibility(View.GONE);
        }
    }

    public void setFullScreenEnabled(boolean enabled) {
        if (enabled) {
            // fullScreenButton is used without a null check, so this needs the view to have been
            // created.
            fullScreenButton.setVisibility(View.VISIBLE);
        } else {
            fullScreenButton.setVisibility(View.GONE);
        }
    }

    public void setFindMeEnabled(boolean enabled, View.OnClickListener onClickListener) {
        if (enabled) {
            // The click listener is attached only when enabling.
            findMeButton.setVisibility(View.VISIBLE);
            findMeButton.setOnClickListener(onClickListener);
        } else {
            findMeButton.setVisibility(View.GONE);
        }
    }

    public ImageButton getFindMeButton() {
        return findMeButton;
    }

    public void setInteractive(boolean disableTouchEvents) {
        // Passes the flag unchanged to the controller. This class passes false to lock the map in
        // its small layout and true for full screen.
        mapController.setInteractive(disableTouchEvents);
    }

    public void setInProgress(boolean showProgressBar) {
        // Stored before the null check, so the value is saved even when there is no progress bar
        // yet.
        this.showProgressBar = showProgressBar;

        if (progressBar != null) {
            if (showProgressBar) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    // /////////////////////////////////////////////
    // Listeners
    // /////////////////////////////////////////////
    private class MyFullScreenOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The button only enters full screen. The helper refuses if the view is already there
            // or an animation is running.
            if (mapLayoutHelper != null) {
                mapLayoutHelper.switchToAlternateLayout();
            }
        }
    }

    private class MyMapLoadeListener implements MapController.MapLoadedListener {
        @Override
        public void onMapLoaded(Bundle savedInstanceState) {
            // If the fragment is no longer added when the map loads, nothing happens: no camera,
            // no plugins and no resume.
            if (isAdded()) {
                // Restores only when the saved state says the map was added, since only then were
                // the camera keys written.
                if (savedInstanceState != null
                        && savedInstanceState.getBoolean(EXTRA_WAS_MAP_ADDED)) {
                    Location location = savedInstanceState.getParcelable(EXTRA_LOCATION);
                    float zoom = savedInstanceState.getFloat(EXTRA_ZOOM);
                    float bearing = savedInstanceState.getFloat(EXTRA_BEARING);
                    mapController.setCamera(location, zoom, bearing);

                    // Defaults to interactive when the key is missing.
                    boolean isInteractive = savedInstanceState.getBoolean(EXTRA_IS_INTERACTIVE,
                            true);
                    mapController.setInteractive(isInteractive);
                    setInProgress(savedInstanceState.getBoolean(EXTRA_IN_PROGRESS));
                    if (savedInstanceState.getBoolean(EXTRA_MAP_DISABLED)) {
                        disableMap();
                    }
                } else {
                    // On a fresh start the camera goes to the best known location at zoom 17, with
                    // a null bearing passed to the controller.
                    Location location = locationManager.getBestLocation();
                    mapController.setCamera(location, 17f, null);
                }

                // Only the full-screen helper shows the button and starts with the map locked; the
                // alternate helper leaves both unchanged.
                if (mapLayoutHelper != null && mapLayoutHelper instanceof FullScreenMapLayoutHelper) {
                    fullScreenButton.setVisibility(View.VISIBLE);
                    fullScreenButton.setOnClickListener(new MyFullScreenOnClickListener());
                    setInteractive(false);
                }

                // Set before plugins are created, so plugins added from now on get onCreate
                // immediately in addMapFragmentPlugin.
                mapLoaded = true;
                for (MapFragmentPlugin plugin : plugins) {
                    plugin.onCreate(MapFragment.this, savedInstanceState);
                }

                // The first resume of the map and plugins happens here, because onResumeSafe only
                // resumes once the controller reports the map added.
                resumeMap();
            }
        }
    }

    // /////////////////////////////////////////////
    // Plugins
    // /////////////////////////////////////////////
    public void addMapActionListener(MapActionListener mapActionListener) {
        // Duplicates are not checked, so a listener added twice receives each event twice.
        mapActionListeners.add(mapActionListener);
    }

    public void removeMapActionListener(MapActionListener mapActionListener) {
        mapActionListeners.remove(mapActionListener);
    }

    /**
     * Adds a MapFragmentPlugin to this MapFragment. MapFragmentPlugins own a map-related feature
     * and help keep the MapFragment free of direct feature related code.
     *
     * @param mapFragmentPlugin - the MapFragmentPlugin to add
     */
    public void addMapFragmentPlugin(MapFragmentPlugin mapFragmentPlugin) {
        // Duplicates are not checked here either.
        plugins.add(mapFragmentPlugin);

        // A plugin added late catches up. It gets onCreate, with no saved state, if the map
        // has already loaded, and onResume if the others are already resumed.
        if (mapLoaded) {
            mapFragmentPlugin.onCreate(this, null);
        }

        if (arePluginsResumed) {
            mapFragmentPlugin.onResume();
        }
    }

    public void removeMapFragmentPlugin(MapFragmentPlugin mapFragmentPlugin) {
        // Removing a plugin that was never added does nothing. A removed plugin is paused if
        // plugins are currently resumed, then destroyed.
        if (plugins.remove(mapFragmentPlugin)) {
            if (arePluginsResumed) {
                mapFragmentPlugin.onPause();
            }

            mapFragmentPlugin.onDestroy();
        }
    }

    public MapController getMapController() {
        // The first call takes a controller from the provider and caches it, so later calls return
        // the same instance.
        if (mapController == null) {
            mapController = gaodeMapProvider.get();
        }
        return mapController;
    }

    /**
     * onCreate comes after the map loads, followed by onResume and onPause pairs. onDestroy comes
     * when the fragment is destroyed or the plugin is removed. Saving and menu preparation reach
     * every plugin whether or not the map has loaded.
     */
    public interface MapFragmentPlugin {
        void onCreate(MapFragment mapFragment, Bundle savedInstanceState);

        void onPause();

        void onResume();

        void onDestroy();

        void onPrepareOptionMenu(Menu menu);

        void onSaveInstanceStateSafe(Bundle outState);
    }

    /**
     * onEnterFullScreen fires as the enter animation starts. willExitFullScreen fires as the exit
     * animation starts, and onExitFullScreen fires after the view is back in the main container.
     */
    public interface MapActionListener {
        void onTouchEvent(MotionEvent event);

        void onEnterFullScreen();

        void willExitFullScreen();

        void onExitFullScreen();
    }

    /**
     * onInit is called from onCreateSafe.
     */
    public interface Binder {
        void onInit();
    }

    /**
     * The parent fragment must implement this; onAttachSafe casts to it.
     */
    public interface BinderProvider {
        Binder createBinder(MapFragment mapFragment);
    }

    private static class HeightEvaluator extends IntEvaluator {
        private View v;

        public HeightEvaluator(View v) {
            super();
            this.v = v;
        }

        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // Interpolates the height and writes it into the view's layout params as it goes. For
            // example, a fraction of 0.5 between 600 and 1800 gives 1200, so each frame resizes
            // the view.
            int num = super.evaluate(fraction, startValue, endValue);

            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = num;
            v.setLayoutParams(params);

            return num;
        }
    }

    private static class WidthEvaluator extends IntEvaluator {
        private View v;

        public WidthEvaluator(View v) {
            super();
            this.v = v;
        }

        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // Same as HeightEvaluator but for width. For example, a fraction of 0.25 between 1080
            // and 1440 gives 1170.
            int num = super.evaluate(fraction, startValue, endValue);

            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = num;
            v.setLayoutParams(params);

            return num;
        }
    }
}
