/*
 * Injects dependencies into the fields of an already built AtlasDeviceWrapper, using Dagger 1's
 * runtime binding model. The linker first calls attach, which resolves one binding per injected
 * field by its string key and stores it. getDependencies then reports those bindings so the graph
 * can be checked and linked. injectMembers copies each binding's current value into the matching
 * field and finally runs the DeviceWrapper member injection. attach must have run before
 * injectMembers; otherwise the binding fields are still null.
 */
package com.velvadex.android.device.atlas;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation for injection.
 */
public final class AtlasDeviceWrapper$$InjectAdapter extends Binding<AtlasDeviceWrapper> {
  private Binding<Context> appContext;
  private Binding<AnalyticsManager> analytics;
  private Binding<UserManager> userManager;
  private Binding<EventBus> eventBus;
  private Binding<SelectedGearManager> selectedGearManager;
  private Binding<RecordTimer> recordTimer;
  private Binding<AtlasShoeManagerImpl> atlasShoeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<GearManager> gearManager;
  private Binding<DataSourceManager> dataSourceManager;
  private Binding<NtpSystemTime> systemTime;
  private Binding<WorkoutManager> workoutManager;
  private Binding<GearSettingsDao> gearSettingsDao;
  private Binding<PremiumManager> premiumManager;
  /**
   * The binding yields a dagger.Lazy wrapper rather than the manager itself, so the firmware
   * update manager is only built on the wrapper's first get().
   */
  private Binding<Lazy<AtlasFirmwareUpdateManager>> atlasFirmwareUpdateManagerLazy;
  private Binding<RecordHarness> recordHarness;
  /**
   * Member-injection binding for the superclass, so the fields DeviceWrapper declares are filled
   * by its own adapter.
   */
  private Binding<DeviceWrapper> supertype;

  /**
   * The provide key is null and the members key is "members/…", so this adapter can only inject
   * fields into an existing instance and never constructs one. That suits the abstract
   * AtlasDeviceWrapper. The false argument marks the binding as not a singleton.
   */
  public AtlasDeviceWrapper$$InjectAdapter() {
    super(null, "members/com.velvadex.android.device.atlas.AtlasDeviceWrapper", false, com.velvadex.android.device.atlas.AtlasDeviceWrapper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are the fully qualified type names. The Context key carries the ForApplication
    // qualifier prefix, so it resolves to the application context binding rather than any
    // unqualified Context. The AtlasDeviceWrapper class is passed as the requester, for error
    // reporting.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    selectedGearManager = (Binding<SelectedGearManager>) linker.requestBinding("com.velvadex.android.gear.SelectedGearManager", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    atlasShoeManager = (Binding<AtlasShoeManagerImpl>) linker.requestBinding("com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    dataSourceManager = (Binding<DataSourceManager>) linker.requestBinding("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    systemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    // The key names the generic type dagger.Lazy<…>, and Dagger builds that wrapper around the
    // AtlasFirmwareUpdateManager binding.
    atlasFirmwareUpdateManagerLazy = (Binding<Lazy<AtlasFirmwareUpdateManager>>) linker.requestBinding("dagger.Lazy<com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager>", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    recordHarness = (Binding<RecordHarness>) linker.requestBinding("com.velvadex.android.record.RecordHarness", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader());
    // The two extra flags say that the superclass need not have injectable members and that it is
    // a library binding. A superclass with no @Inject fields therefore does not fail linking.
    supertype = (Binding<DeviceWrapper>) linker.requestBinding("members/com.velvadex.android.device.DeviceWrapper", com.velvadex.android.device.atlas.AtlasDeviceWrapper.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(selectedGearManager);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(atlasShoeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(dataSourceManager);
    injectMembersBindings.add(systemTime);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(gearSettingsDao);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(atlasFirmwareUpdateManagerLazy);
    injectMembersBindings.add(recordHarness);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.velvadex.android.device.atlas.AtlasDeviceWrapper object) {
    // get() on each binding resolves the current instance from the graph, so scoping is decided by
    // those bindings, not here. The subclass fields are assigned before the superclass injection
    // at the end.
    object.appContext = appContext.get();
    object.analytics = analytics.get();
    object.userManager = userManager.get();
    object.eventBus = eventBus.get();
    object.selectedGearManager = selectedGearManager.get();
    object.recordTimer = recordTimer.get();
    object.atlasShoeManager = atlasShoeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.gearManager = gearManager.get();
    object.dataSourceManager = dataSourceManager.get();
    object.systemTime = systemTime.get();
    object.workoutManager = workoutManager.get();
    object.gearSettingsDao = gearSettingsDao.get();
    object.premiumManager = premiumManager.get();
    // This stores the Lazy wrapper itself. The AtlasFirmwareUpdateManager is not created until the
    // wrapper calls get() on it.
    object.atlasFirmwareUpdateManagerLazy = atlasFirmwareUpdateManagerLazy.get();
    object.recordHarness = recordHarness.get();
    // Runs last, so the DeviceWrapper fields are filled after the AtlasDeviceWrapper fields.
    supertype.injectMembers(object);
  }

}
