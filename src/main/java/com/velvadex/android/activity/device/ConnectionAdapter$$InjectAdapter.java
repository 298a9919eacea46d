/*
 * Dagger 1 binding that builds ConnectionAdapter and fills its injected fields. attach must run
 * first: it resolves one binding for each injected field, plus a members binding for
 * BaseRecyclerAdapter. Only after that can get and injectMembers read instances from those
 * bindings; before it they would dereference null fields. getDependencies reports the same seven
 * bindings so the graph can be checked for cycles.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConnectionAdapter$$InjectAdapter extends Binding<ConnectionAdapter> {
  private Binding<HwSensorController> hwSensorController;
  private Binding<HwSensorManager> hwSensorManager;
  private Binding<UserManager> userManager;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<SHealthConnectManager> sHealthConnectManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseRecyclerAdapter> supertype;

  public ConnectionAdapter$$InjectAdapter() {
    // Registers both the provide key and the members key for ConnectionAdapter. The false flag
    // marks the binding as non-singleton, which matches get: it creates a new adapter on every
    // call.
    super("com.velvadex.android.activity.device.ConnectionAdapter", "members/com.velvadex.android.activity.device.ConnectionAdapter", false, ConnectionAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", ConnectionAdapter.class, getClass().getClassLoader());
    hwSensorManager = (Binding<HwSensorManager>) linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", ConnectionAdapter.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ConnectionAdapter.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", ConnectionAdapter.class, getClass().getClassLoader());
    sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthConnectManager", ConnectionAdapter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", ConnectionAdapter.class, getClass().getClassLoader());
    // The members key requests only field injection for the parent class, so BaseRecyclerAdapter's
    // own injected fields are filled through this binding rather than by this class.
    supertype = (Binding<BaseRecyclerAdapter>) linker.requestBinding("members/com.velvadex.android.ui.view.BaseRecyclerAdapter", ConnectionAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into the members set and none into the get set. The adapter is created
    // with a no-argument constructor, so it needs its dependencies only as fields.
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(hwSensorManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(sHealthConnectManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConnectionAdapter get() {
    ConnectionAdapter result = new ConnectionAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConnectionAdapter object) {
    // The fields are assigned directly, so they must stay non-private and visible from this
    // package. The parent class's fields are filled last, through supertype.
    object.hwSensorController = hwSensorController.get();
    object.hwSensorManager = hwSensorManager.get();
    object.userManager = userManager.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.sHealthConnectManager = sHealthConnectManager.get();
    object.analyticsManager = analyticsManager.get();
    supertype.injectMembers(object);
  }

}
