/*
 * Supplies instances of MapController to a Dagger 1 object graph by building the controller with
 * its no-argument constructor and then filling its package-visible injected fields. attach() runs
 * first and resolves one binding per field from the Linker, keyed by type name and, for two of
 * them, by the ForActivity qualifier. getDependencies() reports those bindings so the graph can
 * check them before use. get() and injectMembers() then read each binding's value into the
 * matching field and finally hand the object to the BaseController members binding.
 */
package com.velvadex.android.map;

import android.content.Context;
import android.hardware.SensorManager;

import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapLiveTrackingPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapLocationPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapPinPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapPoiPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapRecordingPlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapRoutePlugin;
import com.velvadex.android.map.plugin.gaode.GaodeMapRouteTrimPlugin;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.sensor.gps.LocationManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MapController}'s constructor and members.
 */
public final class MapController$$InjectAdapter extends Binding<MapController> {
  /**
   * Each field holds the binding for one injected field of MapController; all stay null until
   * attach() runs, so get() and injectMembers() depend on attach() having been called first.
   */
  private Binding<Context> context;
  private Binding<GaodeMapHeatmapPlugin> gaodeMapHeatmapPlugin;
  private Binding<GaodeMapLiveTrackingPlugin> gaodeMapLiveTrackingPlugin;
  private Binding<GaodeMapLocationPlugin> gaodeMapLocationPlugin;
  private Binding<GaodeMapPoiPlugin> gaodeMapPoiPlugin;
  private Binding<GaodeMapRecordingPlugin> gaodeMapRecordingPlugin;
  private Binding<GaodeMapRoutePlugin> gaodeMapRoutePlugin;
  private Binding<GaodeMapRouteTrimPlugin> gaodeMapRouteTrimPlugin;
  private Binding<GaodeMapBlurPlugin> gaodeMapBlurPlugin;
  private Binding<GaodeMapPinPlugin> gaodeMapPinPlugin;
  private Binding<GaodeMapCameraPlugin> gaodeMapCameraPlugin;
  private Binding<WorkoutManager> workoutManager;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<LocationManager> locationManager;
  private Binding<LocationProvider> locationProvider;
  private Binding<SensorManager> sensorManager;
  private Binding<RecordLiveTrackingManager> recordLiveTrackingManager;
  private Binding<UserManager> userManager;
  private Binding<ImageCache> imageCache;
  private Binding<AnalyticsManager> analyticsManager;
  /**
   * The binding yields a Provider rather than a single process object, so the controller receives
   * a factory it can ask for instances on demand.
   */
  private Binding<Provider<CourseLocationAndElevationProcess>> locationAndElevationProvider;
  private Binding<EventBus> eventBus;
  /**
   * Binding for BaseController's own injected members, applied after the subclass fields in
   * injectMembers().
   */
  private Binding<BaseController> supertype;

  /**
   * The first key is used when a MapController is requested and the second, with the members/
   * prefix, when only field injection is requested; false means the binding is not a singleton, so
   * each get() builds a new controller.
   */
  public MapController$$InjectAdapter() {
    super("com.velvadex.android.map.MapController", "members/com.velvadex.android.map.MapController", false, MapController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The @ForActivity qualifier prefix in the key makes this resolve to the Context bound under
    // that qualifier, not to any unqualified Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", MapController.class, getClass().getClassLoader());
    gaodeMapHeatmapPlugin = (Binding<GaodeMapHeatmapPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapHeatmapPlugin", MapController.class, getClass().getClassLoader());
    gaodeMapLiveTrackingPlugin = (Binding<GaodeMapLiveTrackingPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapLiveTrackingPlugin", MapController.class, getClass().getClassLoader());
    gaodeMapLocationPlugin = (Binding<GaodeMapLocationPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapLocationPlugin", MapController.class, getClass().getClassLoader());
    gaodeMapPoiPlugin = (Binding<GaodeMapPoiPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapPoiPlugin", MapController.class, getClass().getClassLoader());
    gaodeMapRecordingPlugin = (Binding<GaodeMapRecordingPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapRecordingPlugin", MapController.class, getClass().getClassLoader());
    gaodeMapRoutePlugin = (Binding<GaodeMapRoutePlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapRoutePlugin", MapController.class, getClass().getClassLoader());
    gaodeMapRouteTrimPlugin = (Binding<GaodeMapRouteTrimPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapRouteTrimPlugin", MapController.class, getClass().getClassLoader());
    gaodeMapBlurPlugin = (Binding<GaodeMapBlurPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapBlurPlugin", MapController.class, getClass().getClassLoader());
    gaodeMapPinPlugin = (Binding<GaodeMapPinPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapPinPlugin", MapController.class, getClass().getClassLoader());
    gaodeMapCameraPlugin = (Binding<GaodeMapCameraPlugin>) linker.requestBinding("com.velvadex.android.map.plugin.gaode.GaodeMapCameraPlugin", MapController.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", MapController.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", MapController.class, getClass().getClassLoader());
    locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", MapController.class, getClass().getClassLoader());
    locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", MapController.class, getClass().getClassLoader());
    sensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", MapController.class, getClass().getClassLoader());
    recordLiveTrackingManager = (Binding<RecordLiveTrackingManager>) linker.requestBinding("com.velvadex.android.activity.livetracking.RecordLiveTrackingManager", MapController.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", MapController.class, getClass().getClassLoader());
    // Qualified the same way as the Context key, so the ImageCache bound under ForActivity is
    // used.
    imageCache = (Binding<ImageCache>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache", MapController.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", MapController.class, getClass().getClassLoader());
    // The key names the full generic Provider type, which matches the Provider field declared in
    // MapController.
    locationAndElevationProvider = (Binding<Provider<CourseLocationAndElevationProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.locationAndElevation.CourseLocationAndElevationProcess>", MapController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", MapController.class, getClass().getClassLoader());
    // The members/ key requests only field injection for the superclass rather than a way to
    // construct it, and it is the only request made with the two extra boolean flags.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", MapController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is added to the members set and none to getBindings, because the constructor
    // takes no arguments and all dependencies arrive through field injection.
    injectMembersBindings.add(context);
    injectMembersBindings.add(gaodeMapHeatmapPlugin);
    injectMembersBindings.add(gaodeMapLiveTrackingPlugin);
    injectMembersBindings.add(gaodeMapLocationPlugin);
    injectMembersBindings.add(gaodeMapPoiPlugin);
    injectMembersBindings.add(gaodeMapRecordingPlugin);
    injectMembersBindings.add(gaodeMapRoutePlugin);
    injectMembersBindings.add(gaodeMapRouteTrimPlugin);
    injectMembersBindings.add(gaodeMapBlurPlugin);
    injectMembersBindings.add(gaodeMapPinPlugin);
    injectMembersBindings.add(gaodeMapCameraPlugin);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(locationProvider);
    injectMembersBindings.add(sensorManager);
    injectMembersBindings.add(recordLiveTrackingManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(locationAndElevationProvider);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds a fresh controller each call, then injects it; nothing is cached here.
   */
  @Override
  public MapController get() {
    MapController result = new MapController();
    injectMembers(result);
    return result;
  }

  /**
   * Reads each binding with get() on every call, so a non-singleton dependency yields a new object
   * for each controller injected.
   */
  @Override
  public void injectMembers(MapController object) {
    object.context = context.get();
    object.gaodeMapHeatmapPlugin = gaodeMapHeatmapPlugin.get();
    object.gaodeMapLiveTrackingPlugin = gaodeMapLiveTrackingPlugin.get();
    object.gaodeMapLocationPlugin = gaodeMapLocationPlugin.get();
    object.gaodeMapPoiPlugin = gaodeMapPoiPlugin.get();
    object.gaodeMapRecordingPlugin = gaodeMapRecordingPlugin.get();
    object.gaodeMapRoutePlugin = gaodeMapRoutePlugin.get();
    object.gaodeMapRouteTrimPlugin = gaodeMapRouteTrimPlugin.get();
    object.gaodeMapBlurPlugin = gaodeMapBlurPlugin.get();
    object.gaodeMapPinPlugin = gaodeMapPinPlugin.get();
    object.gaodeMapCameraPlugin = gaodeMapCameraPlugin.get();
    object.workoutManager = workoutManager.get();
    object.permissionsManager = permissionsManager.get();
    object.locationManager = locationManager.get();
    object.locationProvider = locationProvider.get();
    object.sensorManager = sensorManager.get();
    object.recordLiveTrackingManager = recordLiveTrackingManager.get();
    object.userManager = userManager.get();
    object.imageCache = imageCache.get();
    object.analyticsManager = analyticsManager.get();
    object.locationAndElevationProvider = locationAndElevationProvider.get();
    object.eventBus = eventBus.get();
    // The superclass members are injected last, after all MapController fields are already set.
    supertype.injectMembers(object);
  }

}
