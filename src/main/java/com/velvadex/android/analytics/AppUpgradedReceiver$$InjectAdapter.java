/*
 * Builds and injects AppUpgradedReceiver instances for the Dagger object graph. attach() must run
 * first. get() then constructs a receiver, and injectMembers() sets its AnalyticsManager field
 * before injecting BaseBroadcastReceiver's fields through the supertype binding.
 */
package com.velvadex.android.analytics;

import com.velvadex.android.config.BaseBroadcastReceiver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AppUpgradedReceiver$$InjectAdapter extends Binding<AppUpgradedReceiver> {
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseBroadcastReceiver> supertype;

  public AppUpgradedReceiver$$InjectAdapter() {
    // Not a singleton: each get() call returns a new receiver.
    super("com.velvadex.android.analytics.AppUpgradedReceiver", "members/com.velvadex.android.analytics.AppUpgradedReceiver", false, AppUpgradedReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", AppUpgradedReceiver.class, getClass().getClassLoader());
    supertype = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvadex.android.config.BaseBroadcastReceiver", AppUpgradedReceiver.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for member injection; the constructor takes no arguments, so
    // getBindings stays empty.
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AppUpgradedReceiver get() {
    AppUpgradedReceiver result = new AppUpgradedReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AppUpgradedReceiver object) {
    object.analyticsManager = analyticsManager.get();
    // Delegates so that fields declared in BaseBroadcastReceiver are injected as well.
    supertype.injectMembers(object);
  }
}
