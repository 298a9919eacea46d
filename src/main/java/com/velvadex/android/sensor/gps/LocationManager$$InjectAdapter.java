/*
 * Supplies LocationManager instances to the dependency graph and fills their injected fields.
 * attach looks up one binding per dependency by its key. getDependencies reports those bindings to
 * the graph. get builds a LocationManager with its no-argument constructor and hands it to
 * injectMembers, which copies each binding's value into the matching package-visible field. attach
 * must run before get or injectMembers, because every binding field is null until then.
 */
package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.gps.client.GaodeLocationClient;
import com.velvadex.android.sensor.gps.client.MockLocationClient;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LocationManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the LocationManager class fields.</li>
 * <li>Resolve and inject any dependencies LocationManager relies on.</li>
 * <li>Providing access to methods to be invoked by Dagger's infrastructure,
 *     supporting requested injection.</li>
 * </ul>
 */
public final class LocationManager$$InjectAdapter extends Binding<LocationManager> {
  /**
   * Resolved in attach from a key that carries the ForApplication qualifier, so only a binding
   * registered under that qualified key satisfies it.
   */
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<android.location.LocationManager> androidLocationManager;
  private Binding<GpsStatusManager> gpsStatusManager;
  private Binding<SystemSettings> systemSettings;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<PowerManager> powerManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<RecordTimer> recordTimer;
  private Binding<SensorManager> androidSensorManager;
  /**
   * Binds the Provider itself, not a client. injectMembers stores the Provider, so no
   * MockLocationClient or GaodeLocationClient is obtained during injection; LocationManager calls
   * get on it each time location updates start.
   */
  private Binding<Provider<MockLocationClient>> mockLocationClientProvider;
  private Binding<Provider<GaodeLocationClient>> gaodeLocationClientProvider;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<RecordStatsStorage> recordStatsStorage;
  private Binding<LocationLogger> locationLogger;

  public LocationManager$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag and the
    // class that requires the binding. The flag is set to true, matching the Singleton annotation
    // on LocationManager.
    super("com.velvadex.android.sensor.gps.LocationManager", "members/com.velvadex.android.sensor.gps.LocationManager", true, LocationManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key string must match exactly the key under which that type is bound. The Context key
    // embeds the qualifier annotation, and the Provider keys embed the full generic type.
    // LocationManager.class is passed as the requester, and this adapter's class loader is used to
    // resolve each type.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", LocationManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", LocationManager.class, getClass().getClassLoader());
    androidLocationManager = (Binding<android.location.LocationManager>) linker.requestBinding("android.location.LocationManager", LocationManager.class, getClass().getClassLoader());
    gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", LocationManager.class, getClass().getClassLoader());
    systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", LocationManager.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", LocationManager.class, getClass().getClassLoader());
    powerManager = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", LocationManager.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", LocationManager.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", LocationManager.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", LocationManager.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", LocationManager.class, getClass().getClassLoader());
    androidSensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", LocationManager.class, getClass().getClassLoader());
    mockLocationClientProvider = (Binding<Provider<MockLocationClient>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.gps.client.MockLocationClient>", LocationManager.class, getClass().getClassLoader());
    gaodeLocationClientProvider = (Binding<Provider<GaodeLocationClient>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.gps.client.GaodeLocationClient>", LocationManager.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", LocationManager.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", LocationManager.class, getClass().getClassLoader());
    locationLogger = (Binding<LocationLogger>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationLogger", LocationManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather the complete dependency set for the provider's type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings. Construction
    // takes no arguments, so all dependencies arrive through field injection.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(androidLocationManager);
    injectMembersBindings.add(gpsStatusManager);
    injectMembersBindings.add(systemSettings);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(powerManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(androidSensorManager);
    injectMembersBindings.add(mockLocationClientProvider);
    injectMembersBindings.add(gaodeLocationClientProvider);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(recordStatsStorage);
    injectMembersBindings.add(locationLogger);
  }

  /**
   * Used internally to provide instances of the relevant type.
   */
  @Override
  public LocationManager get() {
    // Construction and injection are separate steps, so the same injectMembers path can serve both
    // instances created here and existing LocationManager objects passed in for members injection.
    LocationManager result = new LocationManager();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject fields and methods of the relevant type.
   */
  @Override
  public void injectMembers(LocationManager object) {
    // Fields are assigned directly, which is why LocationManager declares them without the private
    // modifier. Assignment follows declaration order, so if a binding's get throws, the fields
    // after it stay unset on the object.
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.androidLocationManager = androidLocationManager.get();
    object.gpsStatusManager = gpsStatusManager.get();
    object.systemSettings = systemSettings.get();
    object.permissionsManager = permissionsManager.get();
    object.powerManager = powerManager.get();
    object.featureChecker = featureChecker.get();
    object.analyticsManager = analyticsManager.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.recordTimer = recordTimer.get();
    object.androidSensorManager = androidSensorManager.get();
    object.mockLocationClientProvider = mockLocationClientProvider.get();
    object.gaodeLocationClientProvider = gaodeLocationClientProvider.get();
    object.systemFeatures = systemFeatures.get();
    object.recordStatsStorage = recordStatsStorage.get();
    object.locationLogger = locationLogger.get();
  }
}
