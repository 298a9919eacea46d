/*
 * Builds GaodeLocationClient instances for Dagger's runtime graph and fills their twelve injected
 * fields. The constructor registers the binding's keys. attach then asks the Linker for one
 * binding per field, and getDependencies reports those bindings so the graph can be checked and
 * linked. get creates a new client through the no-args constructor and hands it to injectMembers.
 * attach has to run before get or injectMembers, because until then every binding field is null.
 */
package com.velvadex.android.sensor.gps.client;

import android.content.Context;
import android.location.LocationManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link GaodeLocationClient} that uses its
 * no-args constructor and injects its {@literal @Inject} annotated fields.
 */
public final class GaodeLocationClient$$InjectAdapter extends Binding<GaodeLocationClient> {
  /**
   * One binding per injected field of GaodeLocationClient, each null until attach runs; this one
   * resolves the application-scoped Context.
   */
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<RolloutManager> rolloutManager;
  private Binding<LocationManager> androidLocationManager;
  private Binding<LocationProvider> locationProvider;
  private Binding<MmfSystemTime> mmfSystemTime;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<SystemSettings> systemSettings;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<GpsStatusManager> gpsStatusManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<RecordHarness> recordHarness;

  /**
   * Passes the provide key, the members-injection key prefixed with "members/", false so the
   * binding is not a singleton and each get builds a new client, and the class that requires the
   * binding.
   */
  public GaodeLocationClient$$InjectAdapter() {
    super("com.velvadex.android.sensor.gps.client.GaodeLocationClient", "members/com.velvadex.android.sensor.gps.client.GaodeLocationClient", false, GaodeLocationClient.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key puts the ForApplication qualifier in front of the type name, so it matches only a
    // Context bound under that qualifier. Each request names GaodeLocationClient as the type that
    // needs the binding and loads through this adapter's class loader.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GaodeLocationClient.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", GaodeLocationClient.class, getClass().getClassLoader());
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", GaodeLocationClient.class, getClass().getClassLoader());
    androidLocationManager = (Binding<LocationManager>) linker.requestBinding("android.location.LocationManager", GaodeLocationClient.class, getClass().getClassLoader());
    locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.velvadex.android.record.hotness.LocationProvider", GaodeLocationClient.class, getClass().getClassLoader());
    mmfSystemTime = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", GaodeLocationClient.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", GaodeLocationClient.class, getClass().getClassLoader());
    systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", GaodeLocationClient.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", GaodeLocationClient.class, getClass().getClassLoader());
    gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", GaodeLocationClient.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", GaodeLocationClient.class, getClass().getClassLoader());
    recordHarness = (Binding<RecordHarness>) linker.requestBinding("com.velvadex.android.record.RecordHarness", GaodeLocationClient.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because all
    // twelve are satisfied by field injection and the constructor takes no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(rolloutManager);
    injectMembersBindings.add(androidLocationManager);
    injectMembersBindings.add(locationProvider);
    injectMembersBindings.add(mmfSystemTime);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(systemSettings);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(gpsStatusManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(recordHarness);
  }

  /**
   * Injects any {@literal @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code type}.
   */
  @Override public void injectMembers(GaodeLocationClient object) {
    // Each field takes whatever its binding's get returns at this moment. Calling injectMembers
    // again on the same object overwrites all twelve fields with new lookups.
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.rolloutManager = rolloutManager.get();
    object.androidLocationManager = androidLocationManager.get();
    object.locationProvider = locationProvider.get();
    object.mmfSystemTime = mmfSystemTime.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.systemSettings = systemSettings.get();
    object.permissionsManager = permissionsManager.get();
    object.gpsStatusManager = gpsStatusManager.get();
    object.analyticsManager = analyticsManager.get();
    object.recordHarness = recordHarness.get();
  }

  /**
   * Returns the fully-populated result. All injections have been performed.
   */
  @Override public GaodeLocationClient get() {
    // Construction comes before injection, so the injected fields are still null inside the
    // client's constructor and are only usable once get returns.
    GaodeLocationClient result = new GaodeLocationClient();
    injectMembers(result);
    return result;
  }
}
