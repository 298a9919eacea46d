/*
 * Lets the Dagger object graph build and fill a CameraManager. attach looks up one binding per
 * injected field, and getDependencies reports all six as members-injection dependencies. get
 * builds an instance and hands it to injectMembers, which copies each binding's value into the
 * matching package-private field. attach must run before get or injectMembers, because the binding
 * fields stay null until then.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CameraManager$$InjectAdapter extends Binding<CameraManager> {
  private Binding<Context> context;
  private Binding<AppConfig> appConfig;
  private Binding<EventBus> eventBus;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<RecordStatsStorage> recordStatsStorage;

  /**
   * The provide key is the class name and the members key adds the "members/" prefix; false marks
   * the binding as not a singleton, so each get builds a new CameraManager.
   */
  public CameraManager$$InjectAdapter() {
    super("com.velvadex.android.record.CameraManager", "members/com.velvadex.android.record.CameraManager", false, com.velvadex.android.record.CameraManager.class);
  }

  /**
   * Links the {@link Binding Bindings} as needed to implement this binding.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The Context key carries the ForActivity qualifier, so the linker resolves the activity
    // Context and not an unqualified one; it must match the @ForActivity on CameraManager.context.
    // Each request names CameraManager.class as the requirer.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", com.velvadex.android.record.CameraManager.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", com.velvadex.android.record.CameraManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", com.velvadex.android.record.CameraManager.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", com.velvadex.android.record.CameraManager.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", com.velvadex.android.record.CameraManager.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", com.velvadex.android.record.CameraManager.class, getClass().getClassLoader());
  }

  /**
   * All six go into injectMembersBindings and none into getBindings, because the values are set
   * into fields after construction and the constructor takes no arguments.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(recordStatsStorage);
  }

  @Override
  public CameraManager get() {
    // The no-argument constructor leaves every injected field null until injectMembers returns.
    CameraManager result = new CameraManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.record.CameraManager object) {
    // Each get() asks that binding for its value; whether instances are shared depends on the
    // binding's own scope.
    object.context = context.get();
    object.appConfig = appConfig.get();
    object.eventBus = eventBus.get();
    object.analyticsManager = analyticsManager.get();
    object.permissionsManager = permissionsManager.get();
    object.recordStatsStorage = recordStatsStorage.get();
  }

}
