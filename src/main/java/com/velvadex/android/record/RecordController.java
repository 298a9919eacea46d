/*
 * Drives the workout-recording screen. The host wires in views, sibling controllers and listeners
 * through chainable setters; register() then subscribes to the event bus and starts background
 * ExecutorTasks that load the activity type, POI and record settings, the saved route, the
 * pending-workout count and the what's-new state, and applies their results to the map and views
 * when they finish. Each task lives in a field that is non-null only while it runs, because every
 * task clears its field in onFinally and every starter checks for null. Event-bus callbacks work
 * out view visibility again from RecordTimer's recording and paused flags, and they route the user
 * onward when recording stops. onResume and onPause start and stop a handler that calls
 * RecordManager.prepareRecord every 30 seconds.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.dialog.PoiFlagDialog;
import com.velvadex.android.activity.dialog.TrainingPlanTodayDialog;
import com.velvadex.android.activity.record.ClearRouteArgsListener;
import com.velvadex.android.activity.route.RouteDetailsFragment;
import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.poi.Poi;
import com.velvadex.android.dal.poi.PoiHelper;
import com.velvadex.android.dal.poi.PoiRetriever;
import com.velvadex.android.dal.poi.PoiType;
import com.velvadex.android.dal.poi.PoiTypeRetriever;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.settings.poi.PoiSettings;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceFeaturesDiscoveredEvent;
import com.velvadex.android.event.type.GearUpdateEvent;
import com.velvadex.android.event.type.GpsStatusEvent;
import com.velvadex.android.event.type.HoldToFinishEndedEvent;
import com.velvadex.android.event.type.HoldToFinishStartedEvent;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.event.type.RecordManagerPrepareTimeoutEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.plugin.PoiPlugin;
import com.velvadex.android.map.view.MapType;
import com.velvadex.android.record.intro.WhatsNewHelper;
import com.velvadex.android.record.popups.PopupFinishedEvent;
import com.velvadex.android.record.popups.PopupSettings;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sensor.gps.LocationAccuracyGrade;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.stats.record.RecordStatsController;
import com.velvadex.android.stats.record.RecordStatsView;
import com.velvadex.android.stats.record.StatsViewChangeEndedEvent;
import com.velvadex.android.stats.record.StatsViewChangeStartedEvent;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.sync.shealth.event.SHealthConnectionEvent;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.route.Point;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Setters that take views or sibling controllers should run before register(). The task callbacks
 * and event handlers started there use mapController, recordStatsController and the POI, camera,
 * GPS and route views directly, without null checks.
 */
public class RecordController extends BaseController {
    private static final String TAG = "RecordController";
    /**
     * This string is used both as the SharedPreferences file name and as the int key inside it, in
     * RequestAdTask.
     */
    private static final String UPSELL_AD_COUNTER = "Upsell Ad Counter";
    /**
     * Bundle key under which photoUri survives instance-state saving, written in
     * onSaveInstanceState and read back in onCreate.
     */
    private static final String URI = "Uri";

    /**
     * The injected Context is cast to HostActivity in several places, so this controller only
     * works when the qualified context is a HostActivity.
     */
    @ForActivity
    @Inject Context context;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject AppConfig appConfig;
    @Inject PermissionsManager permissionsManager;
    @Inject CameraManager cameraManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject RecordManager recordManager;
    @Inject RecordTimer recordTimer;
    @Inject TrainingPlanManager trainingPlanManager;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject RecordSettingsDao recordSettingsDao;
    @Inject GpsStatusManager gpsStatusManager;
    @Inject LocationManager locationManager;
    @Inject RouteManager routeManager;
    @Inject PoiHelper poiHelper;
    @Inject PoiSettingsDao poiSettingsDao;
    /**
     * Providers are used because fetchPoiTypes and MyPoiFlagClickListener take a new retriever for
     * each request, and the matching field is cleared again when the callback returns.
     */
    @Inject Provider<PoiRetriever> poiRetrieverProvider;
    @Inject Provider<PoiTypeRetriever> poiTypeRetrieverProvider;
    @Inject UserRoutePreferenceManager userRouteManager;
    @Inject EventBus eventBus;
    @Inject AnalyticsManager analyticsManager;
    @Inject SHealthConnectManager sHealthConnectManager;
    @Inject WhatsNewHelper whatsNewHelper;
    @Inject SHealthSyncManager sHealthSyncManager;
    @Inject RecordStatsStorage recordStatsStorage;
    @Inject SystemFeatures systemFeatures;
    @Inject PopupSettings popupSettings;

    /**
     * These name the preferences file and key that store the app version name last recorded by
     * MyCheckWhatsNewTask.
     */
    public static final String WHATS_NEW_PREF_NAME = "Whats_New";
    public static final String WHATS_NEW_VERSION_SEEN_PREF = "versionSeen";

    private final MyEventBusSubscriptions eventBusSubscriptions = new MyEventBusSubscriptions();
    private ActivityType activityType;
    private RouteRef routeRef;
    private Uri photoUri;
    /**
     * Copied from activityType in initWorkoutActivityType. It stays false until an activity type
     * has loaded, and while it is false the GPS icon, route picker, weather layout and POI
     * settings are hidden.
     */
    private boolean isLocationAware;
    /**
     * These three fields choose which OnRecordFinishListener method navigateToRecordFinished
     * calls.
     */
    private boolean isExternalActivityForResult;
    private String externalName;
    private String externalCallbackUrl;

    private RecordHeaderController recordHeaderController;
    private RecordStatsController recordStatsController;

    private ImageView gpsIcon;
    private ImageView cameraIcon, cameraBadgeIcon;
    private View fullStatsHoldToFinishBackground;
    private RecordStatsView recordStatsView;
    private LinearLayout selectRouteLayout;
    private TextView selectRouteView, cancelRouteView;
    private MapController mapController;
    private ImageView poiSettingsButton;
    private ImageView poiDropPinButton;
    private View poiSettingsContent;
    private View poiOptionsContent;
    private PoiSettings poiSettings;
    private android.view.MenuItem syncMenuItem;
    private View weatherLayout;
    
    /**
     * Set by updateGpsIcon. It is null when GPS is off or its status is unknown, and keeps its
     * previous value while GPS is on but has no fix. GpsIconClickListener reads it to choose the
     * analytics label.
     */
    private LocationAccuracyGrade locationAccuracyGrade;

    /**
     * Each task field is non-null only while that task runs. Its starter checks for null and its
     * onFinally clears it, so a second request made during a run is dropped rather than queued.
     */
    private MySaveWorkoutActivityTask saveWorkoutActivityTask;
    private MyFetchWorkoutActivityTask fetchWorkoutActivityTask;
    private MyFetchPoiSettingsTask fetchPoiSettingsTask;
    private MyFetchRecordSettingsTask fetchRecordSettingsTask;
    private MySavePoiSettingsTask savePoiSettingsTask;
    private PoiRetriever poiRetriever;
    private PoiTypeRetriever poiTypeRetriever;
    private MyFetchRouteTask fetchRouteTask;
    private MyCheckNotReadyPendingSaveTask checkNotReadyPendingSaveTask;
    private MyCheckWhatsNewTask checkWhatsNewTask;
    private MyCheckTrainingPlansTask checkTrainingPlansTask;
    private RequestAdTask requestAdTask;

    private ClearRouteArgsListener clearRouteArgsListener;

    /**
     * Stays null until initHandlers is called. Until then onResume and onPause skip the periodic
     * renewal and the logo update.
     */
    private MyRecordPrepareHandler recordPrepareHandler;
    private OnRecordFinishListener onRecordFinishListener;

    /**
     * For each call of navigateToRecordFinished, exactly one of these three methods is called,
     * chosen by the external routing fields.
     */
    public interface OnRecordFinishListener {
        void onFinish();
        void onExternalCallbackUrl(String name, String url);
        void onExternalForResult(String name);
    }

    /**
     * Subscribes to the bus first, so results from the tasks started below, and events fired
     * meanwhile, reach the handlers. Each task starts only if one of its kind is not already
     * running.
     */
    @Override
    public RecordController register() {
        eventBus.register(eventBusSubscriptions);
        if (!sHealthConnectManager.isConnected()) {
            sHealthConnectManager.connect();
        }
        deviceManagerWrapper.setShouldConnectToDevices(true);

        // Prepares the recording session straight away. The handler started in onResume renews
        // this every 30 seconds, and a prepare-timeout event repeats it.
        recordManager.prepareRecord();
        if (fetchPoiSettingsTask == null) {
            fetchPoiSettingsTask = new MyFetchPoiSettingsTask();
            fetchPoiSettingsTask.execute();
        }

        if (fetchRecordSettingsTask == null) {
            fetchRecordSettingsTask = new MyFetchRecordSettingsTask();
            fetchRecordSettingsTask.execute();
        }

        if (checkWhatsNewTask == null) {
            checkWhatsNewTask = new MyCheckWhatsNewTask();
            checkWhatsNewTask.execute();
        }

        if (checkTrainingPlansTask == null) {
            checkTrainingPlansTask = new MyCheckTrainingPlansTask();
            checkTrainingPlansTask.execute();
        }

        fetchWorkoutActivityType();
        // If pending workouts exist that are not ready, this check can clear the route and leave
        // the screen through navigateToRecordFinished.
        checkNotReadyPendingSave();
        return this;
    }

    @Override
    public RecordController unregister() {
        eventBus.unregister(eventBusSubscriptions);
        // prepareRecord is called again on the way out, just as in register.
        recordManager.prepareRecord();

        if (saveWorkoutActivityTask != null) {
            saveWorkoutActivityTask.cancel();
            saveWorkoutActivityTask = null;
        }
        if (fetchWorkoutActivityTask != null) {
            fetchWorkoutActivityTask.cancel();
            fetchWorkoutActivityTask = null;
        }
        if (fetchRecordSettingsTask != null) {
            fetchRecordSettingsTask.cancel();
            fetchRecordSettingsTask = null;
        }
        if (fetchPoiSettingsTask != null) {
            fetchPoiSettingsTask.cancel();
            fetchPoiSettingsTask = null;
        }
        if (savePoiSettingsTask != null) {
            savePoiSettingsTask.cancel();
            savePoiSettingsTask = null;
        }
        // The two retrievers are cancelled here as well as the ExecutorTasks. Their callbacks also
        // clear these fields, but cancelling covers a request that never calls back.
        if (poiRetriever != null) {
            poiRetriever.cancel();
            poiRetriever = null;
        }
        if (poiTypeRetriever != null) {
            poiTypeRetriever.cancel();
            poiTypeRetriever = null;
        }
        if (fetchRouteTask != null) {
            fetchRouteTask.cancel();
            fetchRouteTask = null;
        }
        if (checkNotReadyPendingSaveTask != null) {
            checkNotReadyPendingSaveTask.cancel();
            checkNotReadyPendingSaveTask = null;
        }

        if (checkWhatsNewTask != null) {
            checkWhatsNewTask.cancel();
            checkWhatsNewTask=null;
        }

        if (checkTrainingPlansTask != null) {
            checkTrainingPlansTask.cancel();
            checkTrainingPlansTask=null;
        }

        return this;
    }

    @Override
    public RecordController reset() {
        // Hides the blur backdrop shown during hold-to-finish. The external routing data is
        // kept, so a later finish still reaches the external target.
        fullStatsHoldToFinishBackground.setVisibility(View.GONE);
        return this;
    }

    public RecordController setMapController(MapController mapController) {
        this.mapController = mapController;
        return this;
    }

    public RecordController setRecordStatsController(RecordStatsController recordStatsController){
        this.recordStatsController = recordStatsController;
        return this;
    }

    public RecordController setRecordHeaderController(RecordHeaderController recordHeaderController){
        this.recordHeaderController = recordHeaderController;
        return this;
    }

    /**
     * Must be called before onResume for the 30-second prepareRecord renewal to run. The handler
     * holds the controller only weakly.
     */
    public RecordController initHandlers(){
        this.recordPrepareHandler = new MyRecordPrepareHandler(this);
        return this;
    }

    public RecordController setOnRecordFinishListener(OnRecordFinishListener onRecordFinishListener) {
        this.onRecordFinishListener = onRecordFinishListener;
        return this;
    }

    public RecordController setExternalActivityForResult(boolean isExternalActivityForResult){
        this.isExternalActivityForResult = isExternalActivityForResult;
        return this;
    }

    public RecordController setExternalName(String externalName) {
        this.externalName = externalName;
        return this;
    }

    public RecordController setExternalCallbackUrl(String externalCallbackUrl) {
        this.externalCallbackUrl = externalCallbackUrl;
        return this;
    }

    /**
     * Forwards straight to mapController, so setMapController must have been called first.
     */
    public RecordController setMapType(MapType mapType){
        mapController.setMapType(mapType);
        return this;
    }

    /**
     * The task is started only when none is running. onRecordStartedEvent calls this with null,
     * which bumps the stored counter once per recording start.
     */
    public RecordController setAds(String ua11Key) {
        if( requestAdTask == null) {
            requestAdTask = new RequestAdTask(ua11Key);
            requestAdTask.execute();
        }
        return this;
    }

    public RecordController setWeatherLayout(View weatherLayout){
        this.weatherLayout = weatherLayout;
        return this;
    }

    /**
     * The camera icon and its badge share a listener type, so tapping either one opens the camera
     * and logs the same analytics event.
     */
    public RecordController setCameraIcon(ImageView cameraIcon) {
        this.cameraIcon = cameraIcon;
        this.cameraIcon.setOnClickListener(new CameraIconClickListener());
        return this;
    }

    public RecordController setCameraBadgeIcon(ImageView cameraBadgeIcon) {
        this.cameraBadgeIcon = cameraBadgeIcon;
        this.cameraBadgeIcon.setOnClickListener(new CameraIconClickListener());
        return this;
    }

    /**
     * Draws the icon at once by passing null, which makes updateGpsIcon read the current status
     * from gpsStatusManager instead of waiting for a GpsStatusEvent.
     */
    public RecordController setGpsIcon(ImageView gpsIcon) {
        this.gpsIcon = gpsIcon;
        this.gpsIcon.setOnClickListener(new GpsIconClickListener());
        updateGpsIcon(null);
        return this;
    }

    public RecordController setSyncMenuItem(android.view.MenuItem syncMenuItem){
        this.syncMenuItem = syncMenuItem;
        this.syncMenuItem.setOnMenuItemClickListener(new UaSyncMenuItemClickListener());
        return this;
    }

    /**
     * Hands the view to recordStatsController, so setRecordStatsController must come first. The
     * same holds for setSensorsView.
     */
    public RecordController setStatView(RecordStatsView recordStatsView) {
        this.recordStatsView = recordStatsView;
        recordStatsController.setStatsView(recordStatsView);
        return this;
    }

    public RecordController setFullStatHoldToFinishBlurBackground(View fullStatsHoldToFinishBackground) {
        this.fullStatsHoldToFinishBackground = fullStatsHoldToFinishBackground;
        return this;
    }

    public RecordController setSensorsView(LinearLayout sensorsView){
        recordStatsController.setSensorsView(sensorsView);
        return this;
    }

    /**
     * A null type is ignored. While a save is already running, only the field changes and the
     * earlier save is left to finish.
     */
    public RecordController setActivityType(ActivityType activityType) {
        if (activityType != null) {
            this.activityType = activityType;
            if (saveWorkoutActivityTask == null) {
                saveWorkoutActivityTask = new MySaveWorkoutActivityTask(activityType);
                saveWorkoutActivityTask.execute();
            }
        }
        return this;
    }

    public RecordController setRouteRef(RouteRef routeRef) {
        this.routeRef = routeRef;
        return this;
    }

    /**
     * Both route text views get the click listener. The cancel view also gets a touch listener
     * that consumes taps landing on its right-hand drawable, so those taps clear the route instead
     * of reaching the click listener.
     */
    public RecordController setRouteView(LinearLayout routeLayout) {
        this.selectRouteLayout = routeLayout;
        this.selectRouteView = (TextView) routeLayout.findViewById(R.id.loadRoute);
        this.cancelRouteView = (TextView) routeLayout.findViewById(R.id.cancelLoadRoute);
        this.selectRouteView.setOnClickListener(new LoadRouteClickListener());
        this.cancelRouteView.setOnClickListener(new LoadRouteClickListener());
        // manually calculate cancelRouteView's drawableRight's clickable bounds
        this.cancelRouteView.setOnTouchListener(new CancelRouteTouchListener());
        return this;
    }

    public RecordController setPoiSettingsContent(View poiSettingsContent) {
        this.poiSettingsContent = poiSettingsContent;
        return this;
    }

    public RecordController setPoiOptionsContent(View poiOptionsContent) {
        this.poiOptionsContent = poiOptionsContent;
        return this;
    }

    public RecordController setPoiSettingsButton(ImageView poiSettingsButton) {
        this.poiSettingsButton = poiSettingsButton;
        return this;
    }

    public RecordController setPoiDropPinButton(ImageView poiDropPinButton, View.OnClickListener onClickListener) {
        this.poiDropPinButton = poiDropPinButton;
        this.poiDropPinButton.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Calls made while a save is in flight are dropped, so only the first value is persisted until
     * that save finishes.
     */
    public RecordController savePoiSettings(boolean poiEnabled) {
        if (savePoiSettingsTask == null) {
            savePoiSettingsTask = new MySavePoiSettingsTask(poiEnabled);
            savePoiSettingsTask.execute();
        }
        return this;
    }

    public RecordController setClearRouteArgsListener(ClearRouteArgsListener clearRouteArgsListener) {
        this.clearRouteArgsListener = clearRouteArgsListener;
        return this;
    }

    public RecordController fetchGpsStatus() {
        updateGpsIcon(gpsStatusManager.getGpsStatus());
        return this;
    }

    /**
     * With a null ref, the route id saved in user preferences is used, and with no saved route
     * nothing is fetched. The ref is always rebuilt with the "detailed" field set and the same id,
     * so a ref for id "123" with any field set becomes a detailed ref for id "123".
     */
    public RecordController fetchRoute(RouteRef routeRef) {
        if (routeRef == null) {
            Long routeId = userRouteManager.getUserRouteId();
            if (routeId == null){
                return this;
            }
            routeRef = RouteRef.getBuilder().setFieldSet("detailed").setId(Long.toString(routeId)).build();
        }
        if (fetchRouteTask == null) {

            fetchRouteTask = new MyFetchRouteTask(RouteRef.getBuilder().setFieldSet("detailed").setId(routeRef.getId()).build());
            fetchRouteTask.execute();
        }
        return this;
    }

    public RecordController fetchWorkoutActivityType() {
        if (fetchWorkoutActivityTask == null) {
            fetchWorkoutActivityTask = new MyFetchWorkoutActivityTask();
            fetchWorkoutActivityTask.execute();
        }
        return this;
    }

    public RecordController updateRecordingUiStates() {
        /*
         * updates all view state based on recording state
         */
        if (recordTimer.isRecordingWorkout()) {
            hideActionBar();
        } else {
            showActionBar();
        }
        // The full-stats state is taken from recordStatsController, and POI settings are reloaded
        // so the POI buttons follow the new recording or paused state.
        updateMapButtons(recordStatsController.isShowingFullStats());
        fetchPoiSettings();
        return this;
    }

    /**
     * Called after the camera returns. It stores the photo at the URI saved when the camera was
     * opened, then refreshes the badge count.
     */
    public RecordController saveCameraData() {
        cameraManager.saveCameraData(photoUri);
        updateCameraBadgeIcon();
        return this;
    }

    public RecordController updateRecordingLocationsUpdates() {
        /*
         * map records location updates only while recording and not paused
         */
        mapController.setRecordingLocationUpdates(recordTimer.isRecordingWorkout() && !recordTimer.isPaused());
        return this;
    }

    public RecordController addPoi(Poi poi) {
        mapController.addPoi(poi);
        return this;
    }

    public RecordController removePoi(Poi poi) {
        mapController.removePoi(poi);
        return this;
    }

    private boolean isShowingFullStatsView() {
        return recordStatsView.isExpanded();
    }

    private void checkNotReadyPendingSave() {
        if (checkNotReadyPendingSaveTask == null) {
            checkNotReadyPendingSaveTask = new MyCheckNotReadyPendingSaveTask();
            checkNotReadyPendingSaveTask.execute();
        }
    }

    private void fetchPoiSettings() {
        if (fetchPoiSettingsTask == null) {
            fetchPoiSettingsTask = new MyFetchPoiSettingsTask();
            fetchPoiSettingsTask.execute();
        }
    }

    /**
     * Only one type retrieval runs at a time. MyFetchPoiDataListener clears poiTypeRetriever on
     * both success and error, which lets the next call through.
     */
    private void fetchPoiTypes() {
        if (poiTypeRetriever == null) {
            poiTypeRetriever = poiTypeRetrieverProvider.get();
            poiTypeRetriever.getTypes(poiHelper.getApiTypes(), locationManager.getBestLocation(), new MyFetchPoiDataListener());
        }
    }

    /**
     * The camera icon is visible only while recording. For a location-aware activity, the GPS icon
     * and route picker are hidden while recording or while full stats are shown; for example, not
     * recording with full stats collapsed shows both. The weather layout is only ever hidden here.
     */
    private void updateMapButtons(boolean isShowingFullStatsView) {
        boolean recording = recordTimer.isRecordingWorkout();
        boolean isPaused = recordTimer.isPaused();

        cameraIcon.setVisibility(recording ? View.VISIBLE : View.GONE);
        updateCameraBadgeIcon();
        if (!isLocationAware) {
            gpsIcon.setVisibility(View.GONE);
            selectRouteLayout.setVisibility(View.GONE);
            weatherLayout.setVisibility(View.GONE);
        } else {
            gpsIcon.setVisibility(recording || isShowingFullStatsView ? View.GONE : View.VISIBLE);
            selectRouteLayout.setVisibility(recording || isShowingFullStatsView ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Maps the status onto six icons. A grade of GOOD or better gives bar04, FAIR gives bar03,
     * POOR gives bar02, and any other grade gives bar01. GPS on without a fix gives bar00, and GPS
     * off or no status gives the off icon and clears the grade. Nothing happens before setGpsIcon
     * has supplied the view.
     */
    private void updateGpsIcon(GpsStatusEvent gpsStatusEvent) {
        if (gpsIcon != null) {
            if (gpsStatusEvent == null) {
                gpsStatusEvent = gpsStatusManager.getGpsStatus();
            }
            if (gpsStatusEvent != null) {
                if (gpsStatusEvent.isGpsEnabled()) {
                    if (gpsStatusEvent.isGpsFix()) {
                        locationAccuracyGrade = gpsStatusEvent.getGrade();

                        if (locationAccuracyGrade != null && locationAccuracyGrade.isAtLeastAsAccurateAs(LocationAccuracyGrade.GOOD)) {
                            gpsIcon.setImageResource(R.drawable.gps_bar04);
                        } else if (locationAccuracyGrade != null && locationAccuracyGrade.isAtLeastAsAccurateAs(LocationAccuracyGrade.FAIR)) {
                            gpsIcon.setImageResource(R.drawable.gps_bar03);
                        } else if (locationAccuracyGrade != null && locationAccuracyGrade.isAtLeastAsAccurateAs(LocationAccuracyGrade.POOR)) {
                            gpsIcon.setImageResource(R.drawable.gps_bar02);
                        } else {
                            gpsIcon.setImageResource(R.drawable.gps_bar01);
                        }
                    } else {
                        gpsIcon.setImageResource(R.drawable.gps_bar00);
                    }
                } else {
                    gpsIcon.setImageResource(R.drawable.gps_bar_off);
                    locationAccuracyGrade = null;

                }
            } else {
                gpsIcon.setImageResource(R.drawable.gps_bar_off);
                locationAccuracyGrade = null;
            }
        }
    }

    /**
     * The activity context must be a HostActivity, and the app bar is hidden while recording.
     */
    private void hideActionBar() {
        ((HostActivity)context).setShowAppbar(false);
    }

    private void showActionBar() {
        ((HostActivity)context).setShowAppbar(true);
    }

    /**
     * isLocationAware is set first because updatePoiButtons and updateMapButtons read it. The
     * stats are locked for activities that are not location-aware, and the saved stat layout is
     * fetched only for location-aware ones. A null type only logs.
     */
    private void initWorkoutActivityType() {
        if (activityType == null) {
            MmfLogger.info("unable to update all things related to activity type");
        } else {
            isLocationAware = activityType.isLocationAware();
            updatePoiButtons(poiSettings != null && poiSettings.isPoiEnabled());

            recordStatsController.setActivityType(activityType)
                    .setLocked(!activityType.isLocationAware());
            recordHeaderController.setActivityType(activityType);
            if (isLocationAware) {
                recordStatsController.fetchStatStatePref();
            }
            updateMapButtons(recordStatsController.isShowingFullStats());
        }
    }

    /**
     * Clears the saved route id and name, the drawn route and the cancel label, and puts back the
     * gray "load route" label. The listener is told last, so the host can drop any route it was
     * holding.
     */
    private void clearRoute() {
        userRouteManager.setUserRouteIdAndName(null, null);
        mapController.clearRoute();
        selectRouteView.setVisibility(View.VISIBLE);
        selectRouteView.setText(R.string.load_route);
        selectRouteView.setTextColor(context.getResources().getColor(R.color.tpSubTextLightGray));
        cancelRouteView.setVisibility(View.GONE);

        if (clearRouteArgsListener != null) {
            clearRouteArgsListener.onClear();
        }
    }

    /**
     * Restores the photo URI saved before recreation, so that saveCameraData still has a target
     * when the camera result arrives afterwards.
     */
    public RecordController onCreate(Bundle savedInstanceState){
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(URI)) {
                photoUri = savedInstanceState.getParcelable(URI);
            }
        }
        return this;
    }

    public RecordController onSaveInstanceState(Bundle bundle){
        if (photoUri != null) {
            bundle.putParcelable(URI,photoUri);
        }
        return this;
    }

    public RecordController onResume(){
        /*
         * Starts renewing the record manager at regular intervals
         */
        if (recordPrepareHandler != null) {
            recordPrepareHandler.onResume();
            // The logo is refreshed only when the handler exists, that is, only after
            // initHandlers.
            updateRecordEquippedLogo();
        }
        return this;
    }

    /**
     * The equipped logo needs all three conditions: BLE support, Atlas gear selected and Atlas
     * connected. If any one fails, the plain logo is shown.
     */
    private void updateRecordEquippedLogo() {
        if (systemFeatures.hasBleSupport()
                && deviceManagerWrapper.isAtlasGearSelected()
                && deviceManagerWrapper.isAtlasConnected()) {
            ((HostActivity)context).setContentLogo(R.drawable.ua_logo_black_record_equipped);
        } else {
            ((HostActivity)context).setContentLogo(R.drawable.ua_logo_black);
        }
    }

    public RecordController onPause(){
        /*
         * Stops renewing the record manager
         */
        if (recordPrepareHandler != null) {
            recordPrepareHandler.onPause();
        }
        return this;
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep the
     * controller alive. If the controller has been collected, renewAndReschedule neither prepares
     * nor reschedules, which ends the chain. After a resume at time 0, prepareRecord runs at 0, 30
     * and 60 seconds, and so on, until onPause removes the pending message.
     */
    private static class MyRecordPrepareHandler extends Handler {
        private static final int MSG_RECORD_RENEW = 1;
        private static final int RECORD_PREPARE_RENEW_MS = 30000;

        private WeakReference<RecordController> parent;

        public MyRecordPrepareHandler(RecordController parent){
            this.parent = new WeakReference<RecordController>(parent);
        }

        public void onResume(){
            renewAndReschedule();
        }

        public void onPause(){
            removeMessages(MSG_RECORD_RENEW);
        }

        @Override
        public void handleMessage(Message msg) {
            renewAndReschedule();
        }

        private void renewAndReschedule() {
            RecordController recordController = parent.get();
            if (recordController != null) {
                recordController.recordManager.prepareRecord();
                sendEmptyMessageDelayed(MSG_RECORD_RENEW, RECORD_PREPARE_RENEW_MS);
            }
        }
    }

    /**
     * The argument is whether POI is enabled. POI settings are shown only for a location-aware
     * activity with a known best location, while recording is paused and full stats are collapsed.
     * The button icon and the options panel follow the enabled flag, and the click listener is set
     * again on each call.
     */
    private void updatePoiButtons(boolean isShowingPoiSettingsButton) {
        if (!isLocationAware || locationManager.getBestLocation() == null) {
            poiSettingsContent.setVisibility(View.GONE);
        } else {
            poiSettingsContent.setVisibility(recordTimer.isRecordingWorkout() && recordTimer.isPaused() && !recordStatsController.isShowingFullStats() ? View.VISIBLE : View.GONE);

            poiSettingsButton.setImageResource(isShowingPoiSettingsButton ? R.drawable.ic_poi_on : R.drawable.ic_poi_off);
            poiSettingsButton.setOnClickListener(new PoiSettingsClickListener());

            poiOptionsContent.setVisibility(isShowingPoiSettingsButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The badge count is capped at 5 and the drawable is looked up by name. For example, 7 saved
     * photos picks "photo_badge_5" and 2 picks "photo_badge_2". When not recording or with no
     * photos, the badge is hidden.
     */
    private void updateCameraBadgeIcon() {
        if (recordTimer.isRecordingWorkout() && cameraManager.getSavedPhotoCount() != 0) {
            cameraBadgeIcon.setVisibility(View.VISIBLE);

            int maxBadgeCount = 5;
            int badgeCount = cameraManager.getSavedPhotoCount() <= maxBadgeCount ? cameraManager.getSavedPhotoCount() : maxBadgeCount;
            int id = context.getResources().getIdentifier("photo_badge_" + badgeCount , "drawable", context.getPackageName());

            cameraBadgeIcon.setImageResource(id);
        } else {
            cameraBadgeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The external callback URL takes priority over the for-result flag, which takes priority over
     * the normal finish screen. Without a listener the call is only logged.
     */
    private void navigateToRecordFinished() {
        if (onRecordFinishListener == null) {
            MmfLogger.debug("RecordController unable to navigate to RecordFinishFragment. must set OnRecordFinishListener");
        } else if (externalCallbackUrl != null){
            onRecordFinishListener.onExternalCallbackUrl(externalName, externalCallbackUrl);
        } else if (isExternalActivityForResult) {
            onRecordFinishListener.onExternalForResult(externalName);
        } else {
            onRecordFinishListener.onFinish();
        }
    }

    private class MyEventBusSubscriptions {
        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onSHealthConnectionEvent(SHealthConnectionEvent event) {
            sHealthSyncManager.startSHealthSyncs();
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onMapReadyEvent(MapReadyEvent mapReadyEvent) {
            updateRecordingLocationsUpdates();
            fetchGpsStatus();
            fetchRoute(routeRef);       // load route from routeRef

            if (activityType == null) {
                fetchWorkoutActivityType();
            } else {
                initWorkoutActivityType();
            }
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onRecordStartedEvent(RecordStartedEvent event) {
            setAds(null);
            updateRecordingUiStates();
            updateRecordingLocationsUpdates();
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onRecordPausedEvent(RecordPausedEvent event) {
            updateRecordingUiStates();
            updateRecordingLocationsUpdates();
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onRecordResumedEvent(RecordResumedEvent event) {
            updateRecordingUiStates();
            updateRecordingLocationsUpdates();
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onRecordStoppedEvent(RecordStoppedEvent event) {
            // Map location recording is turned off before leaving the screen, without waiting for
            // updateRecordingLocationsUpdates.
            mapController.setRecordingLocationUpdates(false);
            navigateToRecordFinished();
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onGpsStatusEvent(GpsStatusEvent gpsStatusEvent) {
            updateGpsIcon(gpsStatusEvent);
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onRecordManagerPrepareTimeoutEvent(RecordManagerPrepareTimeoutEvent event) {
            // When preparing times out, preparation is simply requested again.
            recordManager.prepareRecord();
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onHoldToFinishStartedEvent(HoldToFinishStartedEvent event) {
            fullStatsHoldToFinishBackground.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onHoldToFinishEvent(HoldToFinishEndedEvent event) {
            // Only a failed hold hides the backdrop again. A successful hold leaves it visible.
            if (!event.isSuccessful()) {
                reset();
            }
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onStatsViewChangeStarted(StatsViewChangeStartedEvent event){
            boolean isViewExpanded = event.isExpanded();
            // Expanding hides the POI settings at once. When the change ends, updatePoiButtons
            // recomputes them from the final state.
            if (isViewExpanded) {
                poiSettingsContent.setVisibility(View.GONE);
            }
            updateMapButtons(isViewExpanded);
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onStatsViewChangeEnded(StatsViewChangeEndedEvent event){
            updatePoiButtons(poiSettings != null && poiSettings.isPoiEnabled());
        }

        @SuppressWarnings("UnusedDeclaration")
        @Subscribe
        public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
            // Denied results do nothing. Code 0 posts PopupFinishedEvent and redraws the GPS icon,
            // and codes 1 to 3 all open the camera and keep the returned URI. Any other code is
            // ignored.
            if (permissionsManager.areResultsGranted(event.getGrantResults())) {
                switch (event.getRequestCode()) {
                    case 0: {
                        // re-init gps status
                        eventBus.post(new PopupFinishedEvent());
                        updateGpsIcon(gpsStatusManager.getGpsStatus());
                    } break;
                    case 1:
                    case 2:
                    case 3:
                        photoUri = cameraManager.openCamera();
                    break;
                }
            }
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void trainingPlanSessionTodayClickedEvent(TrainingPlanTodayDialog.TodayEvent event){
            // Only the VIEW action is handled. With a session ref it opens that session's details,
            // and without one it opens the dashboard on the My Plan tab.
            if( event.action == TrainingPlanTodayDialog.Action.VIEW ) {
                if( event.ref != null ) {
                    ((HostActivity) context).show(SessionDetailsFragment.class, SessionDetailsFragment.createArgs(event.ref, false));
                } else {
                    ((HostActivity) context).show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.MY_PLAN));
                }
            }
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onDeviceFeaturesDiscoveredEvent(DeviceFeaturesDiscoveredEvent event) {
            // Both gear and device-feature events can change whether the equipped logo applies, so
            // each one re-checks it.
            updateRecordEquippedLogo();
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onGearUpdateEvent(GearUpdateEvent event) {
            updateRecordEquippedLogo();
        }
    }

    private class LoadRouteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // With no saved route, it opens the routes list in pre-workout mode. Otherwise it
            // opens the details of the saved route, using a ref built from the id alone.
            if (userRouteManager.getUserRouteId() == null) {
                // need to select route
                ((HostActivity) context).show(RoutesFragment.class, RoutesFragment.createArgs(RoutesFragment.RouteMode.PREWORKOUT));
            } else {
                // need to show route details
                RouteRef routeRef = RouteRef.getBuilder()
                        .setId(String.valueOf(userRouteManager.getUserRouteId()))
                        .build();
                ((HostActivity) context).show(RouteDetailsFragment.class, RouteDetailsFragment.createArgs(routeRef, false));
            }
        }
    }


    private class CancelRouteTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Index 2 of getCompoundDrawables is the right-hand drawable. The tap range runs from
            // width minus total right padding minus the drawable's width up to the full width. For
            // example, width 300, total right padding 60 and drawable width 40 give a range of 200
            // to 300, so a release at x=250 clears the route. Returning true consumes the touch,
            // so the click listener does not also open the route screens.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (cancelRouteView.getCompoundDrawables()[2] != null) {
                    // manually calculate rightDrawable tap bounds
                    float cancelRightDrawableClickBoundsMin = cancelRouteView.getWidth() - cancelRouteView.getTotalPaddingRight() - cancelRouteView.getCompoundDrawables()[2].getBounds().width();
                    float cancelRightDrawableClickBoundsMax = cancelRouteView.getWidth();
                    if (motionEvent.getX() >= cancelRightDrawableClickBoundsMin && motionEvent.getX() <= cancelRightDrawableClickBoundsMax) {

                        // remove route from user preferences
                        clearRoute();

                        analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Route Cancel", null);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private class GpsIconClickListener implements View.OnClickListener {

        String analyticsLabel;

        @Override
        public void onClick(View v) {
            // The labels mirror the icons drawn in updateGpsIcon. A null grade means GPS off, and
            // any grade other than the four named ones is reported as "bar0".
            if (locationAccuracyGrade == null) {
                analyticsLabel = "Off";
            } else {
                switch ( locationAccuracyGrade ) {
                    case GOOD:
                        analyticsLabel = "bar4";
                        break;
                    case FAIR:
                        analyticsLabel = "bar3";
                        break;
                    case POOR:
                        analyticsLabel = "bar2";
                        break;
                    case BAD:
                        analyticsLabel = "bar1";
                        break;
                    default:
                        analyticsLabel = "bar0";
                        break;
                }
            }

            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "GPS", analyticsLabel);
        }
    }

    private class CameraIconClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The camera URI is kept in photoUri so that saveCameraData and onSaveInstanceState
            // can use it later.
            photoUri = cameraManager.openCamera();

            Map<String, Object> properties = new HashMap<>();
            // Duration is sent in whole seconds, so 125400 ms becomes 125.
            properties.put("current_duration", recordTimer.getTotalMsec() / 1000L);
            properties.put("current_distance", recordStatsStorage.getTotalDistanceMeters());
            properties.put("workout_state", recordTimer.isPaused() ? "paused" : "active");

            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "camera_icon_tapped", null, properties);
        }
    }

    private class MyFetchWorkoutActivityTask extends ExecutorTask<Void,Void,ActivityType> {
        @Override
        protected ActivityType onExecute(Void... params) {
            // Runs off the UI thread. When nothing is selected, the helper is told to make a
            // location-aware selection, but this run still returns null. initWorkoutActivityType
            // then only logs, and a later fetch (for example from onMapReadyEvent while
            // activityType is still null) reads the new selection.
            ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
            if (activityType == null) {
                // nothing selected yet, make sure a location aware activity gets selected
                activityTypeManagerHelper.ensureSelectedRecordActivityIsLocationAware();
            }
            return activityType;
        }

        @Override
        protected void onPostExecute(ActivityType result) {
            activityType = result;
            initWorkoutActivityType();
        }

        @Override
        protected void onFinally() {
            fetchWorkoutActivityTask = null;
        }
    }

    private class MySaveWorkoutActivityTask extends ExecutorTask<Void,Void,ActivityType> {
        final ActivityType activityType;

        public MySaveWorkoutActivityTask(ActivityType activityType) {
            this.activityType = activityType;
        }

        @Override
        protected ActivityType onExecute(Void... params) {
            // The chosen type is persisted in the background, and the UI is then refreshed from
            // the activityType field, which setActivityType has already set.
            activityTypeManagerHelper.setSelectedRecordActivityType(activityType);
            return activityType;
        }

        @Override
        protected void onPostExecute(ActivityType activityType) {
            initWorkoutActivityType();
        }

        @Override
        protected void onFinally() {
            saveWorkoutActivityTask = null;
        }
    }

    private class MyFetchPoiSettingsTask extends ExecutorTask<Void,Void,PoiSettings> {
        @Override
        protected PoiSettings onExecute(Void... params) {
            // onPostExecute calls isPoiEnabled on this result directly, so the DAO must return
            // settings rather than null.
            return poiSettingsDao.getPoiSettings();
        }

        @Override
        protected void onPostExecute(PoiSettings result) {
            poiSettings = result;
            boolean isPoiEnabled = poiSettings.isPoiEnabled();
            mapController.setPoiSettingsEnabled(isPoiEnabled);
            updatePoiButtons(isPoiEnabled);
            // Types are fetched only when POI is enabled, so a disabled setting leaves the map
            // without POI data.
            if (isPoiEnabled) {
                fetchPoiTypes();
            }
        }

        @Override
        protected void onFinally() {
            fetchPoiSettingsTask = null;
        }
    }

    private class PoiSettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // toggle poiSettings
            boolean isPoiEnabled = poiSettings == null || !poiSettings.isPoiEnabled();
            savePoiSettings(isPoiEnabled);

            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "POI Settings", null);

            if (isPoiEnabled) {
                fetchPoiTypes();
            }
        }
    }

    private class MySavePoiSettingsTask extends ExecutorTask<Void,Void,Void> {
        final boolean isPoiEnabled;

        public MySavePoiSettingsTask(boolean isPoiEnabled) {
            this.isPoiEnabled = isPoiEnabled;
        }

        @Override
        protected Void onExecute(Void... params) {
            // If the settings have not loaded yet, they are fetched here on the worker thread and
            // stored in the shared poiSettings field before the flag is changed and saved.
            if (poiSettings == null) {
                poiSettings = poiSettingsDao.getPoiSettings();
            }
            poiSettings.setIsPoiEnabled(isPoiEnabled);
            poiSettingsDao.save(poiSettings);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The map and the buttons are updated from the saved object after the save completes,
            // not from the requested value.
            boolean isPoiEnabled = poiSettings.isPoiEnabled();
            mapController.setPoiSettingsEnabled(isPoiEnabled);
            updatePoiButtons(isPoiEnabled);
        }

        @Override
        protected void onFinally() {
            savePoiSettingsTask = null;
        }
    }

    private class MyFetchRecordSettingsTask extends ExecutorTask<Void, Void, RecordSettings> {
        @Override
        protected RecordSettings onExecute(Void... params) {
            return recordSettingsDao.getRecordSettings();
        }

        @Override
        protected void onPostExecute(RecordSettings recordSettings) {
            //If the user setting has "keep screen on", set the record
            //workout activity screen to be kept on.
            if (recordSettings.isScreenOn()) {
                ((HostActivity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                ((HostActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        @Override
        protected void onFinally() {
            fetchRecordSettingsTask = null;
        }
    }

    private class UaSyncMenuItemClickListener implements android.view.MenuItem.OnMenuItemClickListener{
        @Override
        public boolean onMenuItemClick(android.view.MenuItem item) {
            ((HostActivity)context).show(ConnectionFragment.class, ConnectionFragment.createArgs());
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "UA Sync", null);
            return true;
        }
    }

    private class MyFetchPoiDataListener implements PoiTypeRetriever.PoiTypeCallback {
        @Override
        public void onDataReceived(List<Poi> data) {
            // The map receives a plugin callback, which lets it request a reload and report marker
            // taps. Both success and error clear poiTypeRetriever, so the next fetchPoiTypes can
            // run.
            mapController.setPois(data, new MyPoiPluginCallback());
            onFinally();
        }

        @Override
        public void onDataError(int errorType) {
            onFinally();
        }

        private void onFinally() {
            poiTypeRetriever = null;
        }
    }

    private class MyPoiPluginCallback implements PoiPlugin.PoiPluginCallback {
        @Override
        public void onFetchPois() {
            // A request from the plugin goes through fetchPoiTypes, so it is ignored while a
            // retrieval is already in flight.
            fetchPoiTypes();
        }

        @Override
        public void onMarkerClicked(Poi poi) {
            // The POI is converted to its type to get the display name shown in the flag dialog.
            PoiType poiType = poiHelper.convertPoiToType(poi);
            PoiFlagDialog poiFlagDialog = new PoiFlagDialog();
            poiFlagDialog.setPoi(poi, poiType.getName(context));
            poiFlagDialog.setOnPoiFlagClickListener(new MyPoiFlagClickListener());
            poiFlagDialog.show(((HostActivity) context).getSupportFragmentManager(), "PoiFlagDialog");
        }
    }

    private class MyPoiFlagClickListener implements PoiFlagDialog.OnPoiFlagClickListener {
        @Override
        public void onClick(PoiFlagDialog.DialogType type, Poi poi) {
            // Only one delete or flag request runs at a time, and taps made meanwhile are dropped.
            // Both actions use MyPoiDeleteListener, so a successful flag removes the marker just
            // like a delete.
            if (poiRetriever == null) {
                poiRetriever = poiRetrieverProvider.get();
                if (type == PoiFlagDialog.DialogType.DELETE) {
                    poiRetriever.delete(poi, new MyPoiDeleteListener(poi));
                } else {
                    poiRetriever.flag(poi, new MyPoiDeleteListener(poi));
                }
            }
        }

        @Override
        public void onCancel() {
            //DO NOTHING
        }
    }

    private class MyPoiDeleteListener implements PoiRetriever.BasePoiRetrieverCallback {
        final Poi poi;

        private MyPoiDeleteListener(Poi poi) { this.poi = poi; }

        @Override
        public void onDataReceived(List<Poi> data) {
            // On success the marker is removed from the map. On error the marker stays, and only
            // the retriever field is cleared.
            onFinished();
        }

        @Override
        public void onDataError(int errorType) {
            onFinally();
        }

        public void onFinished() {
            mapController.removePoi(poi);
            onFinally();
        }

        private void onFinally() {
            poiRetriever = null;
        }
    }

    private class MyFetchRouteTask extends ExecutorTask<Void,Void,Route> {
        final private RouteRef routeRef;
        private MyFetchRouteTask(RouteRef routeRef) {
            this.routeRef = routeRef;
        }

        @Override
        protected Route onExecute(Void... params) {
            Route route = null;
            try {
                // A UaException is logged and turned into a null result, which makes onPostExecute
                // do nothing.
                route = routeManager.fetchRoute(routeRef);
            } catch (UaException e) {
                MmfLogger.error("unable to fetch route!", e);
            }
            return route;
        }

        @Override
        protected void onPostExecute(Route result) {
            if (result!=null) {
                List<Location> locations = new ArrayList<Location>();
                // Points are converted in order and the map draws them as one route. The route
                // view swaps the load label for the route name in blue, but only if setRouteView
                // has run.
                for (int i=0; i < result.getTotalPoints(); i++) {
                    locations.add(toLocation(result.getPointAt(i)));
                }
                mapController.setRoute(locations);

                // show route name
                if (selectRouteView != null) {
                    selectRouteView.setVisibility(View.GONE);
                    cancelRouteView.setText(result.getName());
                    cancelRouteView.setTextColor(context.getResources().getColor(R.color.tpTopBlue));
                    cancelRouteView.setVisibility(View.VISIBLE);

                }
                // persist route in userRouteManager

                userRouteManager.setUserRouteIdAndName(Long.parseLong(result.getRef().getId()), result.getName());
            }
        }

        @Override
        protected void onFinally() {
            fetchRouteTask = null;
        }

        private Location toLocation(Point point) {
            // A coordinate that is missing from the point keeps the Location's default of 0 for
            // that field.
            Location retVal = new Location("");
            if (point.getLongitude() != null) {
                retVal.setLongitude(point.getLongitude());
            }
            if (point.getLatitude() != null) {
                retVal.setLatitude(point.getLatitude());
            }
            if (point.getElevation() != null) {
                retVal.setAltitude(point.getElevation());
            }
            return retVal;
        }
    }

    private class RequestAdTask extends ExecutorTask<Void, Integer, Void> {
        private final String ua11Key;

        public RequestAdTask(String ua11Key) {
            this.ua11Key = ua11Key;
        }

        @Override
        protected Void onExecute(Void... params) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(UPSELL_AD_COUNTER, Context.MODE_PRIVATE);
            // A missing counter reads as 0. The value read is published and the counter is then
            // stored one higher, so a stored 3 publishes 3 and saves 4, and apply() writes it
            // asynchronously.
            int upsellCount = sharedPrefs.getInt(UPSELL_AD_COUNTER, 0);
            this.publishProgress(upsellCount);

            sharedPrefs.edit().putInt(UPSELL_AD_COUNTER, upsellCount +1).apply();

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onFinally() {
            requestAdTask = null;
        }
    }

    private class MyCheckNotReadyPendingSaveTask extends ExecutorTask<Void, Void, Long> {
        @Override
        protected Long onExecute(Void... params) {
            return pendingWorkoutManager.getNotReadyPendingWorkoutCount();
        }

        @Override
        protected void onPostExecute(Long notReadyCount) {
            // Null and zero both mean nothing is pending. A positive count clears the route and
            // moves straight to the finish flow.
            if (notReadyCount != null && notReadyCount != 0) {
                clearRoute();
                navigateToRecordFinished();
            }
        }

        @Override
        protected void onFinally() {
            checkNotReadyPendingSaveTask = null;
        }
    }

    private class MyCheckWhatsNewTask extends ExecutorTask<Void, Void, Boolean> {
        @Override
        protected Boolean onExecute(Void... params) {
            boolean result = false;
            // An empty what's-new string turns the feature off. Otherwise the current app version
            // is stored whenever none or a different one is saved, and the result is then forced
            // to false if the version seen before matches the what's-new items' version. For
            // example, with seen "X", app "Y" and items "Y", the result is true; with items "X",
            // it is false, though "Y" is still stored.
            boolean hasWhatsNewItems = !TextUtils.isEmpty(context.getString(R.string.whats_new));

            if (!hasWhatsNewItems) {
                result = false;
            } else {
                //save the current version if none or a different one is stored
                boolean saveVersionSeenPref = false;
                String versionSeen = context.getSharedPreferences(WHATS_NEW_PREF_NAME, Context.MODE_PRIVATE).getString(WHATS_NEW_VERSION_SEEN_PREF, null);
                if (versionSeen == null) {
                    saveVersionSeenPref = true;
                    result = true;
                } else if (!appConfig.getVersionName().equals(versionSeen)) {
                    saveVersionSeenPref = true;
                    result = true;
                }
                if (saveVersionSeenPref) {
                    SharedPreferences.Editor sp = context.getSharedPreferences(WHATS_NEW_PREF_NAME, Context.MODE_PRIVATE).edit();
                    sp.putString(WHATS_NEW_VERSION_SEEN_PREF, appConfig.getVersionName());
                    sp.apply();
                }

                if (versionSeen != null && versionSeen.equals(whatsNewHelper.getWhatsNewItems().getVersion())) {
                    result = false;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean shouldShowWhatsNew) {
            // onExecute always returns a non-null Boolean, so unboxing it here is fine. When it is
            // true, this only marks the intro carousel popup to be shown, and something else
            // decides when it appears.
            if (shouldShowWhatsNew) {
                popupSettings.setShouldShowRecordIntroCarouselPopup();
            }
        }

        @Override
        protected void onFinally() {
            checkWhatsNewTask = null;
        }
    }

    private class MyCheckTrainingPlansTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // Training-plan checks are skipped while a workout is recording, and the check runs on
            // the worker thread.
            if (!recordTimer.isRecordingWorkout()) {
                trainingPlanManager.onRecordCheck();
            }
            return null;
        }

        @Override
        protected void onFinally() {
            checkTrainingPlansTask = null;
        }
    }
}
