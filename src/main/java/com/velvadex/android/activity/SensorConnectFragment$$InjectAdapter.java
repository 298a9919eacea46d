/*
 * Supplies SensorConnectFragment instances to Dagger's object graph and fills their @Inject
 * fields. attach() runs first and resolves one Binding per dependency through the Linker.
 * getDependencies() reports them so the graph can be checked and linked. get() and injectMembers()
 * then read each binding, set the fragment's fields, and finally hand the object to the
 * BaseFragment members binding so fields declared in the base class are filled too.
 */
package com.velvadex.android.activity;

import android.content.Context;

import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Code for com.velvadex.android.activity.SensorConnectFragment to inject dependencies.
 */
public final class SensorConnectFragment$$InjectAdapter extends Binding<SensorConnectFragment> {
  /**
   * Each Binding field stays null until attach() runs, so get() and injectMembers() must only be
   * called after linking.
   */
  private Binding<Context> context;
  private Binding<HwSensorManager> hwSensorManager;
  private Binding<EventBus> eventBus;
  private Binding<UserManager> userManager;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<SystemFeatures> systemFeatures;
  private Binding<HwSensorController> hwSensorController;
  private Binding<BaseFragment> supertype;

  public SensorConnectFragment$$InjectAdapter() {
    // The first key lets the class be provided, the second lets an existing instance be
    // members-injected. The false flag marks the binding as not a singleton, so every get() builds
    // a new fragment.
    super("com.velvadex.android.activity.SensorConnectFragment", "members/com.velvadex.android.activity.SensorConnectFragment", false, SensorConnectFragment.class);
  }

  /**
   * Used internally link bindings/provides together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the fragment receives the Context bound
    // under that qualifier rather than an unqualified one.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SensorConnectFragment.class, getClass().getClassLoader());
    hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", SensorConnectFragment.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", SensorConnectFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SensorConnectFragment.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", SensorConnectFragment.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", SensorConnectFragment.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", SensorConnectFragment.class, getClass().getClassLoader());
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", SensorConnectFragment.class, getClass().getClassLoader());
    // This requests the members binding of the base class, not a provider, because only
    // BaseFragment's fields need filling, not a new BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", SensorConnectFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, since the
    // fragment's constructor takes no arguments and only field injection is used.
    injectMembersBindings.add(context);
    injectMembersBindings.add(hwSensorManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public SensorConnectFragment get() {
    // The no-argument constructor is required here; the fragment's own fields are injected right
    // after construction.
    SensorConnectFragment result = new SensorConnectFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject members on injectable types.
   */
  @Override
  public void injectMembers(SensorConnectFragment object) {
    // The subclass fields are set before the base-class fields, so nothing in BaseFragment's
    // injection can rely on them being set beforehand.
    object.context = context.get();
    object.hwSensorManager = hwSensorManager.get();
    object.eventBus = eventBus.get();
    object.userManager = userManager.get();
    object.permissionsManager = permissionsManager.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.systemFeatures = systemFeatures.get();
    object.hwSensorController = hwSensorController.get();
    supertype.injectMembers(object);
  }

}
