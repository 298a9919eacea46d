/*
 * Supplies DeviceManagerAnalyticsWrapper instances to Dagger's runtime graph. attach looks up the
 * AnalyticsManager binding, getDependencies declares it as a field dependency, and get builds the
 * object with its no-arg constructor before injectMembers fills the field. attach must run before
 * get or injectMembers, because both read the binding it stores.
 */
package com.velvadex.android.analytics;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DeviceManagerAnalyticsWrapper$$InjectAdapter extends Binding<DeviceManagerAnalyticsWrapper> {
  private Binding<AnalyticsManager> analyticsManager;

  public DeviceManagerAnalyticsWrapper$$InjectAdapter() {
    super("com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper", "members/com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper", true, DeviceManagerAnalyticsWrapper.class);
  }
  @Override
  public void attach(Linker linker) {
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", DeviceManagerAnalyticsWrapper.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because construction needs no constructor arguments.
    injectMembersBindings.add(analyticsManager);
  }
  @Override
  public DeviceManagerAnalyticsWrapper get() {
    DeviceManagerAnalyticsWrapper result = new DeviceManagerAnalyticsWrapper();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(DeviceManagerAnalyticsWrapper object) {
    object.analyticsManager = analyticsManager.get();
  }
}
