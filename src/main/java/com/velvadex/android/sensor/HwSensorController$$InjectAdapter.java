/*
 * Builds HwSensorController for the Dagger 1 object graph by field injection. attach asks the
 * Linker for one binding per injected field, getDependencies reports those bindings so the graph
 * can link them, and injectMembers copies each binding's value into the matching package-visible
 * field. get creates the controller with its no-argument constructor and then fills it through
 * injectMembers. The binding fields stay null until attach has run, so attach must come before get
 * or injectMembers.
 */
package com.velvadex.android.sensor;

import android.content.Context;

import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.sensor.ant.AntSensorBikeCadence;
import com.velvadex.android.sensor.ant.AntSensorBikePower;
import com.velvadex.android.sensor.ant.AntSensorBikeSpeed;
import com.velvadex.android.sensor.ant.AntSensorBikeSpeedCadence;
import com.velvadex.android.sensor.ant.AntSensorFootPod;
import com.velvadex.android.sensor.ant.AntSensorHeartRate;
import com.velvadex.android.sensor.btle.BleSensorArmour39;
import com.velvadex.android.sensor.btle.BleSensorHeartRate;
import com.velvadex.android.sensor.btle.BtleSensorHeartRate;
import com.velvadex.android.sensor.gps.GpsStatusManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HwSensorController$$InjectAdapter extends Binding<HwSensorController> {
  /**
   * Holds the resolved binding for the application Context; it is filled only by attach.
   */
  private Binding<Context> context;
  private Binding<GpsStatusManager> gpsStatusManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  /**
   * These bindings resolve to Provider objects, not to sensors, so the controller decides later
   * when to call get on them while creating sensors.
   */
  private Binding<Provider<BtleSensorHeartRate>> btleSensorHeartRateProvider;
  private Binding<Provider<BleSensorHeartRate>> bleSensorHeartRateProvider;
  private Binding<Provider<AntSensorHeartRate>> antSensorHeartRateProvider;
  private Binding<Provider<AntSensorBikeSpeedCadence>> antSensorBikeSpeedCadenceProvider;
  private Binding<Provider<AntSensorBikeSpeed>> antSensorBikeSpeedProvider;
  private Binding<Provider<AntSensorBikeCadence>> antSensorBikeCadenceProvider;
  private Binding<Provider<AntSensorBikePower>> antSensorBikePowerProvider;
  private Binding<Provider<AntSensorFootPod>> antSensorFootPodProvider;
  private Binding<Provider<BleSensorArmour39>> bleSensorArmour39Provider;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<SystemSettings> systemSettings;

  public HwSensorController$$InjectAdapter() {
    // The provide key and the members key both name HwSensorController, and true marks the binding
    // as a singleton, in line with the class's Singleton annotation.
    super("com.velvadex.android.sensor.HwSensorController", "members/com.velvadex.android.sensor.HwSensorController", true, HwSensorController.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier prefix, so only a Context bound under that
    // qualifier matches; an unqualified Context binding would not satisfy it.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", HwSensorController.class, getClass().getClassLoader());
    gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", HwSensorController.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", HwSensorController.class, getClass().getClassLoader());
    // A key of the form javax.inject.Provider<T> asks the graph to hand over a Provider for T,
    // which lets the controller build each sensor type only when it needs one.
    btleSensorHeartRateProvider = (Binding<Provider<BtleSensorHeartRate>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.btle.BtleSensorHeartRate>", HwSensorController.class, getClass().getClassLoader());
    bleSensorHeartRateProvider = (Binding<Provider<BleSensorHeartRate>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.btle.BleSensorHeartRate>", HwSensorController.class, getClass().getClassLoader());
    antSensorHeartRateProvider = (Binding<Provider<AntSensorHeartRate>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.ant.AntSensorHeartRate>", HwSensorController.class, getClass().getClassLoader());
    antSensorBikeSpeedCadenceProvider = (Binding<Provider<AntSensorBikeSpeedCadence>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.ant.AntSensorBikeSpeedCadence>", HwSensorController.class, getClass().getClassLoader());
    antSensorBikeSpeedProvider = (Binding<Provider<AntSensorBikeSpeed>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.ant.AntSensorBikeSpeed>", HwSensorController.class, getClass().getClassLoader());
    antSensorBikeCadenceProvider = (Binding<Provider<AntSensorBikeCadence>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.ant.AntSensorBikeCadence>", HwSensorController.class, getClass().getClassLoader());
    antSensorBikePowerProvider = (Binding<Provider<AntSensorBikePower>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.ant.AntSensorBikePower>", HwSensorController.class, getClass().getClassLoader());
    antSensorFootPodProvider = (Binding<Provider<AntSensorFootPod>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.ant.AntSensorFootPod>", HwSensorController.class, getClass().getClassLoader());
    bleSensorArmour39Provider = (Binding<Provider<BleSensorArmour39>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.btle.BleSensorArmour39>", HwSensorController.class, getClass().getClassLoader());
    // Each requestBinding passes HwSensorController.class as the requester, so a missing binding
    // is reported against the controller.
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", HwSensorController.class, getClass().getClassLoader());
    systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", HwSensorController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The first set is left empty because the constructor takes no arguments. Every dependency is
    // a field, so each one goes into the members-injection set.
    injectMembersBindings.add(context);
    injectMembersBindings.add(gpsStatusManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(btleSensorHeartRateProvider);
    injectMembersBindings.add(bleSensorHeartRateProvider);
    injectMembersBindings.add(antSensorHeartRateProvider);
    injectMembersBindings.add(antSensorBikeSpeedCadenceProvider);
    injectMembersBindings.add(antSensorBikeSpeedProvider);
    injectMembersBindings.add(antSensorBikeCadenceProvider);
    injectMembersBindings.add(antSensorBikePowerProvider);
    injectMembersBindings.add(antSensorFootPodProvider);
    injectMembersBindings.add(bleSensorArmour39Provider);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(systemSettings);
  }

  @Override
  public HwSensorController get() {
    // The constructor is package-private, and the adapter sits in the same package, so it can call
    // it directly.
    HwSensorController result = new HwSensorController();
    // Creating the object and then injecting it means fields are unset during construction, so the
    // constructor must not use them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HwSensorController object) {
    // Each get reads the binding resolved in attach; calling this before attach would dereference
    // a null binding field.
    object.context = context.get();
    object.gpsStatusManager = gpsStatusManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    // Assigns the Provider itself; no sensor instance is created at injection time.
    object.btleSensorHeartRateProvider = btleSensorHeartRateProvider.get();
    object.bleSensorHeartRateProvider = bleSensorHeartRateProvider.get();
    object.antSensorHeartRateProvider = antSensorHeartRateProvider.get();
    object.antSensorBikeSpeedCadenceProvider = antSensorBikeSpeedCadenceProvider.get();
    object.antSensorBikeSpeedProvider = antSensorBikeSpeedProvider.get();
    object.antSensorBikeCadenceProvider = antSensorBikeCadenceProvider.get();
    object.antSensorBikePowerProvider = antSensorBikePowerProvider.get();
    object.antSensorFootPodProvider = antSensorFootPodProvider.get();
    object.bleSensorArmour39Provider = bleSensorArmour39Provider.get();
    // SystemFeatures and SystemSettings are assigned last, but the order has no effect because
    // each field is set independently.
    object.systemFeatures = systemFeatures.get();
    object.systemSettings = systemSettings.get();
  }
}
