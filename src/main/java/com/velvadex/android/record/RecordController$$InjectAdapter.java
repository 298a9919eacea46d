/*
 * Tells the Dagger 1 object graph how to create and fill a RecordController. attach asks the
 * Linker for one binding per injected field, plus a members-only binding for BaseController.
 * getDependencies reports those bindings so the graph can link and check them. injectMembers
 * copies each binding's current value into the controller's package-visible fields and then lets
 * the superclass binding fill the inherited ones, while get() builds a fresh controller with the
 * no-argument constructor before injecting it. attach must run before getDependencies, get or
 * injectMembers, because until then every binding field is null.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.poi.PoiHelper;
import com.velvadex.android.dal.poi.PoiRetriever;
import com.velvadex.android.dal.poi.PoiTypeRetriever;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.intro.WhatsNewHelper;
import com.velvadex.android.record.popups.PopupSettings;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.route.RouteManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding} for {@link com.velvadex.android.record.RecordController} to enable injection
 * of this class.
 */
public final class RecordController$$InjectAdapter extends Binding<RecordController> {
    /**
     * Each field holds the linker's binding for the RecordController field of the same name (the
     * one exception is supertype). They are all assigned only in attach, so they stay null until
     * the graph links this adapter.
     */
    private Binding<Context> context;
    private Binding<EventBus> eventBus;
    private Binding<AppConfig> appConfig;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<CameraManager> cameraManager;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<RecordManager> recordManager;
    private Binding<RecordTimer> recordTimer;
    private Binding<TrainingPlanManager> trainingPlanManager;
    private Binding<PendingWorkoutManager> pendingWorkoutManager;
    private Binding<RecordSettingsDao> recordSettingsDao;
    private Binding<GpsStatusManager> gpsStatusManager;
    private Binding<UserRoutePreferenceManager> userRouteManager;
    private Binding<LocationManager> locationManager;
    private Binding<RouteManager> routeManager;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<PoiHelper> poiHelper;
    private Binding<PoiSettingsDao> poiSettingsDao;
    /**
     * This binding and the next one yield a javax.inject.Provider rather than a retriever. The
     * controller can then call get() each time it needs a new retriever object instead of holding
     * one shared instance for its whole life.
     */
    private Binding<Provider<PoiRetriever>> poiRetrieverProvider;
    private Binding<Provider<PoiTypeRetriever>> poiTypeRetrieverProvider;
    private Binding<WhatsNewHelper> whatsNewHelper;
    private Binding<SHealthSyncManager> sHealthSyncManager;
    private Binding<SHealthConnectManager> sHealthConnectManager;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<RecordStatsStorage> recordStatsStorage;
    private Binding<SystemFeatures> systemFeatures;
    private Binding<PopupSettings> popupSettings;
    private Binding<BaseController> supertype;

    /**
     * The arguments are the provide key, the members-injection key, a singleton flag and the
     * requesting class. Because the flag is false, the graph does not cache the result, and each
     * get() call returns a newly built controller.
     */
    public RecordController$$InjectAdapter() {
        super("com.velvadex.android.record.RecordController", "members/com.velvadex.android.record.RecordController", false, RecordController.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key string carries the ForActivity qualifier in Dagger's key syntax. It therefore
        // resolves only to a Context bound under that qualifier, matching the annotation on
        // RecordController.context, and not to a plain Context binding.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordController.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", RecordController.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", RecordController.class, getClass().getClassLoader());
        cameraManager = (Binding<CameraManager>) linker.requestBinding("com.velvadex.android.record.CameraManager", RecordController.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordController.class, getClass().getClassLoader());
        recordManager = (Binding<RecordManager>) linker.requestBinding("com.velvadex.android.record.RecordManager", RecordController.class, getClass().getClassLoader());
        recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordController.class, getClass().getClassLoader());
        trainingPlanManager = (Binding<TrainingPlanManager>) linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", RecordController.class, getClass().getClassLoader());
        pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", RecordController.class, getClass().getClassLoader());
        recordSettingsDao = (Binding<RecordSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.record.RecordSettingsDao", RecordController.class, getClass().getClassLoader());
        gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", RecordController.class, getClass().getClassLoader());
        locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", RecordController.class, getClass().getClassLoader());
        routeManager = (Binding<RouteManager>) linker.requestBinding("com.ua.zenvenix.route.RouteManager", RecordController.class, getClass().getClassLoader());
        poiHelper = (Binding<PoiHelper>) linker.requestBinding("com.velvadex.android.dal.poi.PoiHelper", RecordController.class, getClass().getClassLoader());
        poiSettingsDao = (Binding<PoiSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.poi.PoiSettingsDao", RecordController.class, getClass().getClassLoader());
        // Requesting the Provider type as the key gives a binding whose value is itself a
        // provider. That is what RecordController.poiRetrieverProvider and
        // poiTypeRetrieverProvider are declared as, so the two must stay in step.
        poiRetrieverProvider = (Binding<Provider<PoiRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.poi.PoiRetriever>", RecordController.class, getClass().getClassLoader());
        poiTypeRetrieverProvider = (Binding<Provider<PoiTypeRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.poi.PoiTypeRetriever>", RecordController.class, getClass().getClassLoader());
        // The order of these requests does not matter to the linker. Every field just has to be
        // requested once here before injectMembers reads it, or that field's get() call fails on a
        // null binding.
        userRouteManager = (Binding<UserRoutePreferenceManager>)linker.requestBinding("com.velvadex.android.dal.routes.UserRoutePreferenceManager", RecordController.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordController.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RecordController.class, getClass().getClassLoader());
        sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthConnectManager", RecordController.class, getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordController.class, getClass().getClassLoader());
        whatsNewHelper = (Binding<WhatsNewHelper>) linker.requestBinding("com.velvadex.android.record.intro.WhatsNewHelper", RecordController.class, getClass().getClassLoader());
        sHealthSyncManager = (Binding<SHealthSyncManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthSyncManager", RecordController.class, getClass().getClassLoader());
        recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", RecordController.class, getClass().getClassLoader());
        systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", RecordController.class, getClass().getClassLoader());
        popupSettings = (Binding<PopupSettings>) linker.requestBinding("com.velvadex.android.record.popups.PopupSettings", RecordController.class, getClass().getClassLoader());



        // The "members/" prefix asks for a binding that only injects fields into an existing
        // BaseController and never constructs one. Passing mustHaveInjections as false lets
        // linking succeed even if BaseController declares no injected fields.
        supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", RecordController.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally gather the complete list of dependencies of each binding
     * so that they can be given to Dagger when the application is injected.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members-injection set and none into the get set, because
        // construction uses the no-argument constructor and needs nothing from the graph. Any
        // field added to attach must also be added here, or the graph will not know to link it.
        injectMembersBindings.add(context);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(cameraManager);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(recordManager);
        injectMembersBindings.add(recordTimer);
        injectMembersBindings.add(trainingPlanManager);
        injectMembersBindings.add(pendingWorkoutManager);
        injectMembersBindings.add(recordSettingsDao);
        injectMembersBindings.add(gpsStatusManager);
        injectMembersBindings.add(locationManager);
        injectMembersBindings.add(routeManager);
        injectMembersBindings.add(poiHelper);
        injectMembersBindings.add(poiSettingsDao);
        injectMembersBindings.add(poiRetrieverProvider);
        injectMembersBindings.add(poiTypeRetrieverProvider);
        injectMembersBindings.add(userRouteManager);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(sHealthConnectManager);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(whatsNewHelper);
        injectMembersBindings.add(sHealthSyncManager);
        injectMembersBindings.add(recordStatsStorage);
        injectMembersBindings.add(systemFeatures);
        injectMembersBindings.add(popupSettings);

        // Including the supertype binding makes the inherited BaseController dependencies part of
        // this class's dependency set, so they are validated and linked along with the fields
        // above.
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<RecordController>}.
     */
    @Override
    public RecordController get() {
        // The fields are filled only after the constructor returns, so RecordController's
        // constructor must not rely on any injected field.
        RecordController object = new RecordController();
        injectMembers(object);
        return object;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance to
     * satisfy the contract for {@code RecordController}.
     */
    @Override
    public void injectMembers(RecordController object) {
        // Each get() call asks the graph for the dependency's current value. Unscoped bindings may
        // return a new instance per injection, while scoped ones return the shared instance,
        // depending on how the modules bind them.
        object.context = context.get();
        object.appConfig = appConfig.get();
        object.permissionsManager = permissionsManager.get();
        object.cameraManager = cameraManager.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.recordManager = recordManager.get();
        object.recordTimer = recordTimer.get();
        object.trainingPlanManager = trainingPlanManager.get();
        object.pendingWorkoutManager = pendingWorkoutManager.get();
        object.recordSettingsDao = recordSettingsDao.get();
        object.gpsStatusManager = gpsStatusManager.get();
        object.locationManager = locationManager.get();
        object.routeManager = routeManager.get();
        object.poiHelper = poiHelper.get();
        object.poiSettingsDao = poiSettingsDao.get();
        object.poiRetrieverProvider = poiRetrieverProvider.get();
        object.poiTypeRetrieverProvider = poiTypeRetrieverProvider.get();
        object.userRouteManager = userRouteManager.get();
        object.eventBus = eventBus.get();
        object.analyticsManager = analyticsManager.get();
        object.sHealthConnectManager = sHealthConnectManager.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.whatsNewHelper = whatsNewHelper.get();
        object.sHealthSyncManager = sHealthSyncManager.get();
        object.recordStatsStorage = recordStatsStorage.get();
        object.systemFeatures = systemFeatures.get();
        object.popupSettings = popupSettings.get();

        // The superclass fields are injected last. Code triggered while the subclass fields are
        // being assigned therefore cannot yet see BaseController's injected state.
        supertype.injectMembers(object);
    }
}
