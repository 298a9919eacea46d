/*
 * Builds and injects AppInstalledReceiver instances for the Dagger object graph. attach() must run
 * first. get() then constructs a receiver, and injectMembers() sets its AnalyticsManager field
 * before injecting BaseBroadcastReceiver's fields through the supertype binding.
 */
package com.velvadex.android.analytics;

import com.velvadex.android.config.BaseBroadcastReceiver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AppInstalledReceiver$$InjectAdapter extends Binding<AppInstalledReceiver> {
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseBroadcastReceiver> supertype;

  public AppInstalledReceiver$$InjectAdapter() {
    // Not a singleton: each get() call returns a new receiver.
    super("com.velvadex.android.analytics.AppInstalledReceiver", "members/com.velvadex.android.analytics.AppInstalledReceiver", false, AppInstalledReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", AppInstalledReceiver.class, getClass().getClassLoader());
    supertype = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvadex.android.config.BaseBroadcastReceiver", AppInstalledReceiver.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for member injection; the constructor takes no arguments, so
    // getBindings stays empty.
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AppInstalledReceiver get() {
    AppInstalledReceiver result = new AppInstalledReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AppInstalledReceiver object) {
    object.analyticsManager = analyticsManager.get();
    // Delegates so that fields declared in BaseBroadcastReceiver are injected as well.
    supertype.injectMembers(object);
  }
}
