/*
 * Hosts the workout recording screen. It reads optional route, activity type, external caller and
 * notification values from its arguments Bundle, hands its inflated views to injected controllers,
 * and drives those controllers through the fragment lifecycle. Controllers and the event bus are
 * registered in onStartSafe and released in onStopSafe, while auto-detect follows resume and
 * pause. Results from launched screens return through onActivityResultSafe, keyed by request code.
 * A toolbar shoe button and a draggable stats bottom sheet are kept in step by bus events, click
 * listeners and sheet callbacks.
 */
package com.velvadex.android.activity.record;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.dialog.AtlasPromotionDialog;
import com.velvadex.android.activity.record.communitymetrics.CommunityMetricsController;
import com.velvadex.android.activity.record.shoehomebutton.AtlasShoeHomeButton;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.device.atlas.AtlasZendeskInfo;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeLoaderImpl;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeStateChangedEvent;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.BluetoothStateChangedEvent;
import com.velvadex.android.event.type.CommunityMetricsRetrieved;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.record.CameraManager;
import com.velvadex.android.record.DropPinFragment;
import com.velvadex.android.record.GpsStatusController;
import com.velvadex.android.record.RecordButtonsController;
import com.velvadex.android.record.RecordController;
import com.velvadex.android.record.RecordHeaderController;
import com.velvadex.android.record.RecordSettingsFragment;
import com.velvadex.android.record.ShoeConnectionDrawerController;
import com.velvadex.android.record.finish.RecordSaveFragment;
import com.velvadex.android.record.popups.PopupSettings;
import com.velvadex.android.record.popups.RecordFragmentPopupCoordinator;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.stats.record.RecordStatsController;
import com.velvadex.android.stats.record.RecordStatsView;
import com.velvadex.android.stats.record.StatsActionCallback;
import com.velvadex.android.support.ZendeskCreateTicketFragment;
import com.velvadex.android.ui.widget.LockableBottomSheetBehavior;
import com.velvadex.android.ui.widget.MenuItemIconCompat;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.weather.WeatherController;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeManager;
import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.oobe.AtlasUpsellActivity;
import com.ua.qualevel.ui.shoehome.AtlasShoeHomeActivity;
import com.ua.qualevel.ui.settings.AtlasDetailActivity;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.route.RouteRef;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Needs a public no-argument constructor, because the generated adapter calls new RecordFragment()
 * and Android recreates fragments the same way.
 */
public class RecordFragment extends BaseFragment {


    //----------------------------------------------------------------------------------------------
    // constants
    //----------------------------------------------------------------------------------------------

    private static final int REQUEST_DROP_PIN = 4097;
    /**
     * Like REQUEST_DROP_PIN, this code is passed when opening a screen and matched again in
     * onActivityResultSafe. Every code in that switch must differ from the literal ones there,
     * since duplicate case labels do not compile.
     */
    private static final int REQUEST_RECORD_SETTINGS = 4098;

    private static final String TAG = "RecordFragment";

    /**
     * Key under which the map's state is nested as its own Bundle inside the saved state.
     * onCreateViewSafe reads it back for the map.
     */
    private static final String KEY_MAP_STATE = "mapStateKey";

    /**
     * Argument keys written by the createArgs overloads. An absent key reads as null for the
     * Parcelable and String values and as false for the boolean, so a plain new RecordFragment()
     * passes a null route ref, a null activity type and no external caller to the record
     * controller.
     */
    private static final String EXTRA_ROUTE_REF = "routeRef";
    private static final String EXTRA_ACTIVITY_TYPE = "activityType";
    private static final String EXTRA_EXTERNAL_NAME = "externalName";
    private static final String EXTRA_EXTERNAL_CALLBACK_URL = "externalCallbackUrl";
    private static final String EXTRA_EXTERNAL_ACTIVITY_RESULT = "externalActivityResult";

    /**
     * Read with getInt, so when no notification ID was given the value is 0, which matches no case
     * in onCreateViewSafe's switch.
     */
    private static final String EXTRA_NOTIFICATION = "notification";
    private static final String AUTO_DETECT_TAG = "AtlasAutoDetect";

    //----------------------------------------------------------------------------------------------
    // members
    //----------------------------------------------------------------------------------------------

    @Inject MapController mapController;
    /**
     * Filled by the generated adapter before the view is created. They are package-private so that
     * adapter, in the same package, can assign them directly, and each stays null if the fragment
     * is never injected.
     */
    @Inject RecordController recordController;
    @Inject RecordHeaderController recordHeaderController;
    @Inject RecordButtonsController recordButtonsController;
    @Inject ShoeConnectionDrawerController shoeConnectionDrawerController;
    @Inject RecordStatsController recordStatsController;
    @Inject CameraManager cameraManager;
    @Inject GpsStatusController gpsStatusController;
    @Inject RecordTimer recordTimer;
    @Inject FeatureChecker featureChecker;
    @Inject EventBus eventBus;
    @Inject WeatherController weatherController;
    @Inject AnalyticsManager analyticsManager;
    @Inject NotificationInboxManager notificationInboxManager;
    @Inject RolloutManager rolloutManager;
    @Inject SelectedGearManager selectedGearManager;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject AtlasShoeHomeLoaderImpl atlasShoeHomeLoader;
    @Inject ShopNavigationHelper shopNavigationHelper;
    @Inject RecordFragmentPopupCoordinator recordFragmentPopupCoordinator;
    @Inject PopupSettings popupSettings;
    @Inject CommunityMetricsController communityMetricsController;

    /**
     * Inflated in onCreateViewSafe without a parent and installed as the action view of the
     * toolbar's shoe item. onCreateOptionsMenuSafe therefore relies on onCreateViewSafe having set
     * it.
     */
    private View shoeHomeView;
    private AtlasShoeHomeButton atlasShoeHomeButton;
    /**
     * Kept as a field so onResumeSafe can re-arm the listener after the screen it opened returns.
     */
    private AtlasShoeClickListener atlasShoeClickListener;

    /**
     * Cast from the stats view's behavior, so that view's layout behavior must be a
     * LockableBottomSheetBehavior. The lock callback uses it to turn user dragging on and off.
     */
    private LockableBottomSheetBehavior bottomSheetBehavior;


    //----------------------------------------------------------------------------------------------
    // constructors
    //----------------------------------------------------------------------------------------------

    public RecordFragment() {
        // Sets an empty Bundle so getArguments() is non-null in the lifecycle methods even when no
        // createArgs variant is used. A caller's later setArguments replaces it.
        setArguments(createArgs());
    }


    //----------------------------------------------------------------------------------------------
    // Arguments
    //----------------------------------------------------------------------------------------------

    public static Bundle createArgs() {
        // Base for every overload. Each starts from a new empty Bundle and adds only its own keys,
        // so keys from different overloads never mix.
        return new Bundle();
    }

    public static Bundle createArgs(RouteRef routeRef) {
        Bundle args = createArgs();
        args.putParcelable(EXTRA_ROUTE_REF, routeRef);
        return args;
    }

    /**
     * Either value may be null. A null stored here reads back exactly like a missing key.
     */
    public static Bundle createArgs(ActivityType activityType, RouteRef routeRef) {
        Bundle args = createArgs();
        args.putParcelable(EXTRA_ACTIVITY_TYPE, activityType);
        args.putParcelable(EXTRA_ROUTE_REF, routeRef);
        return args;
    }

    /**
     * Variant for an external caller that wants a result back. The flag is read in
     * onCreateViewSafe and passed to setExternalActivityForResult, and the callback URL stays
     * absent.
     */
    public static Bundle createArgs(String name, boolean result) {
        Bundle args = createArgs();
        args.putString(EXTRA_EXTERNAL_NAME, name);
        args.putBoolean(EXTRA_EXTERNAL_ACTIVITY_RESULT, result);
        return args;
    }

    /**
     * Variant for an external caller that supplies a callback URL. The result flag stays absent
     * and so reads as false.
     */
    public static Bundle createArgs(String name, String url) {
        Bundle args = createArgs();
        args.putString(EXTRA_EXTERNAL_NAME, name);
        args.putString(EXTRA_EXTERNAL_CALLBACK_URL, url);
        return args;
    }

    /**
     * Only ID 70 triggers anything in onCreateViewSafe; any other ID is stored but ignored there.
     */
    public static Bundle createArgs(int notificationID) {
        Bundle args = createArgs();
        args.putInt(EXTRA_NOTIFICATION, notificationID);
        return args;
    }

    //----------------------------------------------------------------------------------------------
    // lifecycle callbacks
    //----------------------------------------------------------------------------------------------

    @Override
    public String getAnalyticsKey() {
        // Fixed analytics key for this screen, independent of the arguments.
        return "record_workout";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_record, container, false);
        // Clears the host's title. setHasOptionsMenu makes the fragment's menu callbacks run,
        // which is how the shoe button reaches the toolbar.
        getHostActivity().setContentTitle(null);
        setHasOptionsMenu(true);

        Bundle savedMapState = null;
        // On first creation there is no saved state, so the map gets null and starts fresh. After
        // recreation it gets the nested Bundle written by onSaveInstanceStateSafe.
        if (savedInstanceState != null) {
            savedMapState = savedInstanceState.getParcelable(KEY_MAP_STATE);
        }

        // Start checking for CommunityMetrics
        if(communityMetricsController.isCommunityMetricsDataEmpty()){
            // The fetch starts only when no data is held yet. The views attached at the end of
            // this method are filled later by communityMetricsReceived.
            communityMetricsController.getCommunityMetricsData();
        }

        // The callback is attached before any state change, so its stateDragging and isViewUpdated
        // flags start false and track every drag from the first.
        bottomSheetBehavior = (LockableBottomSheetBehavior) BottomSheetBehavior.from(view.findViewById(R.id.stats_view));
        bottomSheetBehavior.setBottomSheetCallback(new MyBottomSheetCallback());

        // setup shoe home button
        shoeHomeView = inflater.inflate(R.layout.shoe_home_layout, null);

        atlasShoeHomeButton = (AtlasShoeHomeButton) shoeHomeView.findViewById(R.id.shoe_home_btn);

        // Passes a weak reference to this fragment and the loader's shoe manager. The listener
        // uses the manager to choose between the shoe home and upsell screens.
        atlasShoeClickListener = new AtlasShoeClickListener(new WeakReference<Fragment>(this),atlasShoeHomeButton, atlasShoeHomeLoader.getShoeManager());

        atlasShoeHomeButton.setOnClickListener(atlasShoeClickListener);

        // The map view is set before onCreate so the map can restore its saved state. The same
        // mapController is then handed to the record and weather controllers.
        mapController.setMapView((MapView) view.findViewById(R.id.map_view))
                .onCreate(savedMapState);

        recordStatsController.setFullStatBackground(view.findViewById(R.id.full_background), view.findViewById(R.id.top_background))
                .setCollapseButton(view.findViewById(R.id.collapse_button))
                .setStatsActionCallback(new MyStatActionCallback());

        recordButtonsController.setRecordActionButton((Button) view.findViewById(R.id.recordActionButton))
                .setHoldToFinishButton((Button) view.findViewById(R.id.holdToFinishButton))
                .setHoldToFinishLayout((RelativeLayout) view.findViewById(R.id.holdToFinishLayout));

        recordHeaderController.setView(view.findViewById(R.id.header_layout))
                .setHeaderTitle((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.header_title))
                .setHeaderClickListener(new HeaderClickListener());

        // The map, stats and header controllers are set before initHandlers. Every view and
        // argument is passed in before onCreate receives the saved state. The external name,
        // callback URL and result flag come straight from the arguments, so they are null or false
        // unless an external createArgs variant was used.
        recordController.setMapController(mapController)
                .setRecordStatsController(recordStatsController)
                .setRecordHeaderController(recordHeaderController)
                .initHandlers()
                .setOnRecordFinishListener(new MyOnRecordFinishListener())
                .setExternalActivityForResult(getArguments().getBoolean(EXTRA_EXTERNAL_ACTIVITY_RESULT))
                .setExternalName(getArguments().getString(EXTRA_EXTERNAL_NAME))
                .setExternalCallbackUrl(getArguments().getString(EXTRA_EXTERNAL_CALLBACK_URL))
                .setWeatherLayout(view.findViewById(R.id.weather_layout))
                .setCameraIcon((ImageView) view.findViewById(R.id.cameraIcon))
                .setCameraBadgeIcon((ImageView) view.findViewById(R.id.cameraBadgeIcon))
                .setGpsIcon((ImageView) view.findViewById(R.id.gpsIcon))
                .setRouteView((LinearLayout) view.findViewById(R.id.routeLayout))
                .setStatView((RecordStatsView) view.findViewById(R.id.stats_view))
                .setFullStatHoldToFinishBlurBackground(view.findViewById(R.id.full_stats_hold_to_finish_blur))
                .setSensorsView((LinearLayout) view.findViewById(R.id.sensors))
                .setPoiSettingsContent(view.findViewById(R.id.poi_settings_content))
                .setPoiOptionsContent(view.findViewById(R.id.poi_options))
                .setPoiSettingsButton((ImageView) view.findViewById(R.id.poi_settings))
                .setPoiDropPinButton((ImageView) view.findViewById(R.id.poi_drop_pin), new PoiDropPinClickListener())
                .setActivityType((ActivityType) getArguments().getParcelable(EXTRA_ACTIVITY_TYPE))
                .setRouteRef((RouteRef) getArguments().getParcelable(EXTRA_ROUTE_REF))
                .setClearRouteArgsListener(new MyClearRouteArgsListener())
                .onCreate(savedInstanceState);

        // Weather shares the weather_layout view with the record controller. Only views are wired
        // here; the fetch happens in onResumeSafe.
        weatherController.setMapController(mapController)
                .setWeatherIcon((ImageView) view.findViewById(R.id.weather_icon))
                .setWeatherLayout((LinearLayout) view.findViewById(R.id.weather_layout))
                .setCurrentTempText((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.current_temp))
                .setDailyTempText((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.daily_temp))
                .setWeatherText((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.weather_text))
                .setWeatherQuality((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.weather_quality))
                .setWeatherQualityBackground((LinearLayout) view.findViewById(R.id.weather_quality_background))
                .setWeatherIaqiName((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.iaqi_name))
                .setWeatherIaqiValue((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.iaqi_value));
        // Switches on the notification ID from the arguments. 70 shows the promotion dialog, whose
        // button opens the gear store page in a web view; the default 0 or any other value shows
        // nothing. Arguments persist, so the check repeats whenever the view is created again with
        // them.
        switch (getArguments().getInt(EXTRA_NOTIFICATION)){
            case 70: // atlas promotion notification
                AtlasPromotionDialog atlasPromotionDialog = new AtlasPromotionDialog();
                atlasPromotionDialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewFragment.showBuyGear(getHostActivity(), "https://www.gearstore.example/");
                    }
                });
                atlasPromotionDialog.show(getFragmentManager(), "atlas_promotion");
                break;
        }

        // Only the views are attached here. showCommunityMetrics in the bus handler fills them.
        communityMetricsController.setCommunityMetricsContainer((RelativeLayout) view.findViewById(R.id.community_metrics))
                .setCommunityMetricsNumberView((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.distance_count))
                .setCommunityMetricsUnitsView((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.distance_units))
                .setCommunityMetricsLabel((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.community_label));

        return view;
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_DROP_PIN:
                // The Poi is read only on RESULT_OK, so a cancelled drop-pin screen adds nothing.
                // A successful result must carry the Poi as a Serializable under "argsPoi".
                if (resultCode == Activity.RESULT_OK) {
                    Poi poi = (Poi) data.getSerializableExtra("argsPoi");
                    recordController.addPoi(poi);
                }
                break;
            case REQUEST_RECORD_SETTINGS:
                // Runs whatever the result code, so leaving settings with back still refreshes the
                // activity type.
                recordController.fetchWorkoutActivityType();
                break;
            case 64261: // post-record screen opened for an external caller
                // Passes the save screen's result code and data on to this fragment's own caller,
                // then closes, so the external caller gets that outcome.
                setResult(resultCode, data);
                finish();
                break;
            case 2: // camera
                if (resultCode == Activity.RESULT_OK) {
                    recordController.saveCameraData();
                }
                break;
            case 1001: // shoe home
            // Both shoe screens are handled by their result code in onShoeHomeSupportRequest,
            // which ignores codes it does not list.
            case 1020: // atlas upsell
                onShoeHomeSupportRequest(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean showNotificationsMenuIcon() {
        // Returning true asks BaseFragment to show the notifications icon next to this screen's
        // own menu.
        return true;
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.record_workout_menu, menu);

        Log.d(TAG, "onCreateOptionsMenuSafe() called with: menu = [" + menu + "], inflater = [" + inflater + "]");

        // Adds the shoe item in code with order 1, always shown as an action, with shoeHomeView as
        // its action view. Taps are therefore handled by the click listener on the button inside
        // that view.
        MenuItem shoeMenuItem = menu.add(Menu.NONE, 1233456, 1, "Shoe Home");


        MenuItemIconCompat.setIcon(getContext(), shoeMenuItem, R.drawable.gym_icon);
        MenuItemCompat.setShowAsAction(shoeMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        MenuItemCompat.setActionView(shoeMenuItem, shoeHomeView);

    }

    @Override
    public void onStartSafe() {
        // Registers the controllers and subscribes this fragment to the bus, so the @Subscribe
        // methods receive events only between start and stop. The popup coordinator is also told
        // the record screen is showing.
        mapController.register();
        recordHeaderController.register();
        recordButtonsController.register();
        recordStatsController.register();
        gpsStatusController.register();
        recordController.register();
        eventBus.register(this);
        recordFragmentPopupCoordinator.register().setRecordFragmentShown();
        weatherController.register();
        communityMetricsController.register();
    }

    @Override
    public void onStopSafe() {
        // Unsubscribes from the bus first, then resets the map, buttons and record controller
        // before unregistering them. Weather and community metrics unregister without a reset,
        // mirroring onStartSafe.
        eventBus.unregister(this);
        mapController.reset().unregister();
        recordHeaderController.unregister();
        recordButtonsController.reset().unregister();
        recordStatsController.unregister();
        gpsStatusController.unregister();
        recordController.reset().unregister();
        recordFragmentPopupCoordinator.unregister();
        weatherController.unregister();
        communityMetricsController.unregister();
    }

    @Override
    public void onResumeSafe() {
        // Auto-detect is registered here and unregistered in onPauseSafe, so it runs only while
        // this screen is resumed.
        deviceManagerWrapper.registerAutoDetect();

        // The find-me button is hidden while full stats cover the map.
        mapController.setFindMeButtonVisibility(!recordStatsController.isShowingFullStats()).onResume();
        recordButtonsController.updateRecordingUiStates();
        recordStatsController.onResume();
        // Re-arms the shoe button so a tap works again after returning from the screen it opened.
        atlasShoeClickListener.onResume();
        getHostActivity().getShoeConnectionStateController().onResume();
        // The route ref is read from the arguments on every resume. Once MyClearRouteArgsListener
        // has removed it, fetchRoute receives null.
        recordController.updateRecordingUiStates()
                .updateRecordingLocationsUpdates()
                .fetchRoute((RouteRef) getArguments().getParcelable(EXTRA_ROUTE_REF))
                .onResume();

        BluetoothAdapter bluetoothAdapter = BleUtil.getBluetoothAdapter(getContext());

        // Sets the shoe button from the remembered device for the selected gear. With no adapter
        // or Bluetooth off, it shows the Bluetooth error. With no selected address or no
        // remembered device, it shows disconnected. Otherwise the device's connected or connecting
        // flag picks the state, and only a connected device also updates the app bar. For example,
        // Bluetooth on plus a selected address whose device is connecting shows connecting.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {

            String bdaSelectedGear = selectedGearManager.getBluetoothAddress();

            MmfLogger.info("Selected Gear BDA: " +  bdaSelectedGear);

            if (bdaSelectedGear != null) {
                AtlasDeviceWrapper atlasDeviceWrapper = deviceManagerWrapper.getRememberedAtlasDevice(bdaSelectedGear);

                if (atlasDeviceWrapper != null) {
                    MmfLogger.info("AtlasDeviceWrapper is NOT null");

                    if (atlasDeviceWrapper.isConnected()) {
                        getHostActivity().getShoeConnectionStateController().updateShoeConnectionStateAppBar();
                        atlasShoeHomeButton.showConnected();
                    } else if (atlasDeviceWrapper.isConnecting()) {
                        atlasShoeHomeButton.showConnecting();
                    } else {
                        atlasShoeHomeButton.showDisconnected();
                    }
                } else {
                    MmfLogger.info("AtlasDeviceWrapper is null");
                    atlasShoeHomeButton.showDisconnected();
                }

            } else {
                atlasShoeHomeButton.showDisconnected();
            }

        } else {
            atlasShoeHomeButton.showBluetoothError();
        }

        // Weather is fetched on every resume, after onCreateViewSafe has wired its views.
        weatherController.fetchWeather();
    }

    @Override
    public void onPauseSafe() {
        deviceManagerWrapper.unregisterAutoDetect();
        mapController.onPause();
        recordController.onPause();
    }

    @Override
    public void onLowMemorySafe() {
        mapController.onLowMemory();
    }

    @Override
    public void onDestroySafe() {
        mapController.onDestroy();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // The map writes into its own Bundle nested under KEY_MAP_STATE, while the record
        // controller writes straight into outState, so the map's keys cannot clash with the record
        // controller's.
        Bundle mapState = new Bundle();
        mapController.onSaveInstanceState(mapState);
        recordController.onSaveInstanceState(outState);
        outState.putParcelable(KEY_MAP_STATE, mapState);
    }


    //----------------------------------------------------------------------------------------------
    // click listeners
    //----------------------------------------------------------------------------------------------

    private class MyOnRecordFinishListener implements RecordController.OnRecordFinishListener {

        @Override
        public void onFinish() {
            // A normal finish opens the save screen with default arguments and expects no result.
            getHostActivity().show(getPostRecordFragment(),
                    RecordSaveFragment.createArgs());
        }


        @Override
        public void onExternalForResult(String name) {
            // Passing this fragment and request code 64261 sends the save screen's result back to
            // onActivityResultSafe, which forwards it to the external caller and finishes.
            getHostActivity().show(getPostRecordFragment(),
                    RecordSaveFragment.createArgs(name, true), RecordFragment.this,
                    64261);
        }

        @Override
        public void onExternalCallbackUrl(String name, String url) {
            // A callback-URL caller gets no result; the name and URL travel in the save screen's
            // arguments.
            getHostActivity().show(getPostRecordFragment(),
                    RecordSaveFragment.createArgs(name, url));
        }
    }

    private class MyClearRouteArgsListener implements ClearRouteArgsListener {

        @Override
        public void onClear() {
            // Removing the route ref means later onResumeSafe calls pass null to fetchRoute. The
            // null check covers arguments that were replaced with null.
            if (getArguments() != null) {
                getArguments().remove(EXTRA_ROUTE_REF);
            }
        }
    }

    private class PoiDropPinClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Opens the drop-pin screen with no arguments and REQUEST_DROP_PIN, so its result adds
            // the Poi in onActivityResultSafe.
            getHostActivity().show(DropPinFragment.class, null, RecordFragment.this, REQUEST_DROP_PIN);
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Drop Pin", null);
        }
    }

    private class HeaderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Settings open only when no workout is being recorded or the recording is paused. For
            // example, recording and paused opens them, while recording and running only logs.
            if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused()) {
                MmfLogger.debug("RecordFragment bailing out header click listener.  user is recording workout");
            } else {
                getHostActivity().show(RecordSettingsFragment.class, RecordSettingsFragment.createArgs(),
                        RecordFragment.this, REQUEST_RECORD_SETTINGS);
            }

        }
    }

    private class MyStatActionCallback implements StatsActionCallback {

        @Override
        public void onSwitchViewClicked(boolean fullScreenView) {
            // Updates the stat views, logs maximize or minimize, then moves the sheet. When the
            // sheet settles, MyBottomSheetCallback calls updateStatViews again with the same
            // value.
            recordStatsController.updateStatViews(fullScreenView);
            if (fullScreenView) {
                analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "stats_maximized", null);
            } else {
                analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "stats_minimized", null);
            }

            bottomSheetBehavior.setState(fullScreenView ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);

        }

        @Override
        public void onStatsLocked(boolean locked) {

            // Locking disables dragging and forces the sheet open. Unlocking only re-enables
            // dragging and leaves the sheet where it is. updateStatsBackground(false) runs in both
            // cases.
            bottomSheetBehavior.setAllowUserDragging(!locked);
            recordStatsController.updateStatsBackground(false);
            if(locked) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

        }
    }


    //----------------------------------------------------------------------------------------------
    // events
    //----------------------------------------------------------------------------------------------

    @Subscribe
    public void onAtlasShoeHomeStateChangedEvent(AtlasShoeHomeStateChangedEvent event) {

        // Maps the loader's state number to the button: -3 shows the Bluetooth error, 1
        // connecting, and 2 connected plus an app bar update. 0 and 3 reset the host's connection
        // state before showing disconnected, and any other value just shows disconnected. The
        // default's position in the middle of the switch does not change which values reach it.
        switch (event.getState())
        {
            case -3:
                atlasShoeHomeButton.showBluetoothError();
                break;
            default:
                atlasShoeHomeButton.showDisconnected();
                break;
            case 0:
            case 3:
                getHostActivity().getShoeConnectionStateController().resetDeviceConnectionState();
                atlasShoeHomeButton.showDisconnected();
                break;
            case 1:
                atlasShoeHomeButton.showConnecting();
                break;
            case 2:
                atlasShoeHomeButton.showConnected();
                getHostActivity().getShoeConnectionStateController().updateShoeConnectionStateAppBar();

                break;
        }
    }

    @Subscribe
    public void onBluetoothStateChangedEvent(BluetoothStateChangedEvent event){
        // Only the final off and on states change the button; transitional Bluetooth states leave
        // it unchanged. Turning on shows disconnected until a shoe state event or the next resume
        // sets something else.
        if (event.getState() == BluetoothAdapter.STATE_OFF) {
            atlasShoeHomeButton.showBluetoothError();
        } else if (event.getState() == BluetoothAdapter.STATE_ON) {
            atlasShoeHomeButton.showDisconnected();
        }
    }

    @Subscribe
    public void communityMetricsReceived(CommunityMetricsRetrieved event){
        // Fills the views attached in onCreateViewSafe. It is delivered only while this fragment
        // is registered on the bus, between onStartSafe and onStopSafe.
        communityMetricsController.showCommunityMetrics();
    }

    private void onShoeHomeSupportRequest(int resultCode, Intent data) {
        // Acts on the result code from the shoe home or upsell screen. The detail support code
        // opens a problem ticket with the shoe's log info and two tags, 100 opens a general ticket
        // with one tag, and 401 goes to the buy-gear page. Other codes, including plain OK or
        // cancel, do nothing.
        switch (resultCode){
            case AtlasDetailActivity.ATLAS_DETAIL_SUPPORT_RESULT_CODE: // report a problem with a shoe
                AtlasShoe shoe = data.getExtras().getParcelable("atlasShoe");
                // The ticket needs the shoe's device to look up its wrapper by serial number.
                // Without it, only an error is logged.
                if(shoe != null && shoe.getDevice() != null){
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Report a Problem", null);
    AtlasDeviceWrapper wrapper = deviceManagerWrapper.getDeviceBySerialNumber(shoe.getDevice().getSerialNumber());
    getHostActivity().show(ZendeskCreateTicketFragment.class,
            ZendeskCreateTicketFragment.createArgs(new AtlasZendeskInfo(wrapper).getAtlasLogInfo(),
                            new String[]{"android_atlas", "report_problem"}));
                }else{
                    MmfLogger.error("RecordFragment: AtlasShoe is null or has null device");
                }
                break;

            case 100: // general problem report
                getHostActivity().show(ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs(new String[]{"android_atlas"}));
                break;

            case 401: // buy gear
                shopNavigationHelper.goToAppsAndDevicesLearnMoreBuyGear();
                break;

            default:
                break;


        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment and reaches it only through the
     * weak reference.
     */
    private static class AtlasShoeClickListener implements View.OnClickListener{

        private final String entryPoint = "record_setup";
        /**
         * Set after the first accepted tap and cleared by onResume, so repeated taps before the
         * fragment resumes start at most one activity.
         */
        private boolean alreadyClicked = false;
        private WeakReference<Fragment> fragment;
        private AtlasShoeManager atlasShoeManager;

        private AtlasShoeClickListener(WeakReference<Fragment> fragment, AtlasShoeHomeButton button, AtlasShoeManager atlasShoeManager){
            this.fragment = fragment;
            this.atlasShoeManager = atlasShoeManager;
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks from any view other than the shoe button. With paired shoes it opens
            // shoe home with request code 1001 and the "record_setup" entry point; with none it
            // opens the upsell screen with 1020. A button state of -1 is reported as no_bluetooth,
            // and other states go through getConnectionState.
            if(!alreadyClicked && v instanceof AtlasShoeHomeButton){
                //do check for if there are no paired shoes
                Intent intent;
                if(!atlasShoeManager.getAtlasShoes().isEmpty()) {
                    AtlasShoeHomeButton btn = (AtlasShoeHomeButton) v;
                    int buttonState = btn.getState();
                    AtlasAnalyticsUtil.trackActionAnalytics("shoe_button_tapped", "button_state",
                            (buttonState == -1) ? "no_bluetooth" : AtlasAnalyticsUtil.getConnectionState(buttonState));

                    intent = new Intent(fragment.get().getContext(), AtlasShoeHomeActivity.class);
                    intent.putExtra("entryPoint", entryPoint);
                    fragment.get().startActivityForResult(intent, 1001);
                }else{
                    AtlasAnalyticsUtil.trackActionAnalytics("shoe_button_tapped", "button_state", "never_paired");

                    intent = new Intent(fragment.get().getContext(), AtlasUpsellActivity.class);
                    fragment.get().startActivityForResult(intent, 1020);
                }

                alreadyClicked = true;
            }

        }

        /**
         * Called from onResumeSafe to accept the next tap.
         */
        public void onResume(){
            alreadyClicked = false;
        }
    }

    /**
     * Single place that picks the post-record screen for all three finish paths.
     */
    private Class<? extends BaseFragment> getPostRecordFragment() {
        return RecordSaveFragment.class;
    }

    private class MyBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback{
        /**
         * stateDragging is true only from the start of a user drag until the sheet settles
         * collapsed or expanded. isViewUpdated limits onSlide to one view switch per drag.
         */
        boolean stateDragging = false;
        boolean isViewUpdated = false;

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // Settling in either end state clears both flags and sets the stat views to match.
            // Settling and other states change nothing, so the flags keep their drag values until
            // the sheet comes to rest.
            if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
                stateDragging = false;
                isViewUpdated = false;
                recordStatsController.updateStatViews(false);
            } else if(newState == BottomSheetBehavior.STATE_EXPANDED) {
                stateDragging = false;
                isViewUpdated = false;
                recordStatsController.updateStatViews(true);
            } else if(newState == BottomSheetBehavior.STATE_DRAGGING) {
                stateDragging = true;
            }

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // During a drag, the first offset strictly between 0.2 and 0.3 switches to full stats,
            // and one between 0.8 and 0.9 switches back to compact. For example, dragging up
            // through 0.25 shows full stats, and a later 0.85 in that same drag is ignored. If
            // consecutive offsets jump over both windows, nothing switches here and onStateChanged
            // decides once the sheet settles.
            if (stateDragging && !isViewUpdated) {
                if (slideOffset > .2 && slideOffset < .3f) {
                    recordStatsController.updateStatViews(true);
                    recordStatsController.updateStatsBackground(true);

                    isViewUpdated = true;
                } else if (slideOffset > .8f && slideOffset < .9f){
                    recordStatsController.updateStatViews(false);
                    recordStatsController.updateStatsBackground(false);
                    isViewUpdated = true;
                }
            }
        }
    }


}
