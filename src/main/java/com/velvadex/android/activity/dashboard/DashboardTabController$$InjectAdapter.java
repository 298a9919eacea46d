/*
 * Builds and fills DashboardTabController objects for a Dagger 1 object graph. The linker first
 * calls attach, which looks up one binding per dependency by its string key. getDependencies then
 * reports those bindings so the graph can check them: the qualified Context counts as a
 * constructor dependency, and every other binding counts as a members dependency. get creates the
 * controller from the Context and hands it to injectMembers, which copies a value from each field
 * binding into the controller and then lets the superclass binding fill inherited members. attach
 * must have run before get or injectMembers, because until then every binding field is null.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.activity.dashboard.adapter.IntensityModule;
import com.velvadex.android.activity.dashboard.adapter.NoInternetModule;
import com.velvadex.android.activity.dashboard.adapter.RecoveryModule;
import com.velvadex.android.activity.dashboard.adapter.WeeklySummaryModule;
import com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * parameter_context feeds the constructor argument. The field_ bindings feed the same-named
 * package-private fields of DashboardTabController, and supertype feeds the members that
 * BaseTabController declares itself.
 */
public final class DashboardTabController$$InjectAdapter extends Binding<DashboardTabController> {
  private Binding<Context> parameter_context;
  private Binding<EventBus> field_eventBus;
  private Binding<DurationFormat> field_durationFormat;
  private Binding<DistanceFormat> field_distanceFormat;
  private Binding<PaceSpeedFormat> field_speedFormat;
  private Binding<DashboardModelManager> field_dashboardModelManager;
  private Binding<WeeklySummaryModule> field_weeklySummaryModule;
  private Binding<IntensityModule> field_intensityModule;
  private Binding<RecoveryModule> field_recoveryModule;
  private Binding<DeviceManagerWrapper> field_deviceManagerWrapper;
  private Binding<NoInternetModule> field_noInternetModule;
  private Binding<ActivityTypeManagerHelper> field_activityTypeManagerHelper;
  private Binding<AtlasFirmwareUpdateManager> field_atlasFirmwareUpdateManager;
  private Binding<AnalyticsManager> field_analyticsManager;
  private Binding<SystemSettings> field_systemSettings;
  private Binding<RolloutManager> field_rolloutManager;
  /**
   * Keyed on Provider<AtlasOobeGearCallback> rather than on the callback itself, so the controller
   * receives a provider and obtains a callback only when it calls get on it.
   */
  private Binding<Provider<AtlasOobeGearCallback>> field_atlasOobeGearCallbackProvider;
  private Binding<AtlasFirmwareIntegrationCallback> field_atlasFirmwareIntegrationCallback;
  private Binding<ShopNavigationHelper> field_shopNavigationHelper;
  private Binding<BaseTabController> supertype;

  public DashboardTabController$$InjectAdapter() {
    // The first key is used when the graph asks for a whole DashboardTabController, the second
    // when only members injection is asked for. The false flag means no singleton scope, so each
    // get builds a new controller.
    super("com.velvadex.android.activity.dashboard.DashboardTabController", "members/com.velvadex.android.activity.dashboard.DashboardTabController", false, DashboardTabController.class);
  }

  /**
   * Called by the linker before the binding is used. Every lookup names DashboardTabController as
   * the requester and uses this adapter's class loader.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForActivity qualifier in its string form, so only a Context bound with
    // that qualifier satisfies the constructor; an unqualified Context binding does not match this
    // key.
    parameter_context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", DashboardTabController.class, getClass().getClassLoader());
    field_eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", DashboardTabController.class, getClass().getClassLoader());
    field_durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", DashboardTabController.class, getClass().getClassLoader());
    field_distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", DashboardTabController.class, getClass().getClassLoader());
    field_speedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", DashboardTabController.class, getClass().getClassLoader());
    field_dashboardModelManager = (Binding<DashboardModelManager>) linker.requestBinding("com.velvadex.android.activity.dashboard.DashboardModelManager", DashboardTabController.class, getClass().getClassLoader());
    field_weeklySummaryModule = (Binding<WeeklySummaryModule>) linker.requestBinding("com.velvadex.android.activity.dashboard.adapter.WeeklySummaryModule", DashboardTabController.class, getClass().getClassLoader());
    field_intensityModule = (Binding<IntensityModule>) linker.requestBinding("com.velvadex.android.activity.dashboard.adapter.IntensityModule", DashboardTabController.class, getClass().getClassLoader());
    field_recoveryModule = (Binding<RecoveryModule>) linker.requestBinding("com.velvadex.android.activity.dashboard.adapter.RecoveryModule", DashboardTabController.class, getClass().getClassLoader());
    field_deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", DashboardTabController.class, getClass().getClassLoader());
    field_noInternetModule = (Binding<NoInternetModule>) linker.requestBinding("com.velvadex.android.activity.dashboard.adapter.NoInternetModule", DashboardTabController.class, getClass().getClassLoader());
    field_activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", DashboardTabController.class, getClass().getClassLoader());
    field_atlasFirmwareUpdateManager = (Binding<AtlasFirmwareUpdateManager>) linker.requestBinding("com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager", DashboardTabController.class, getClass().getClassLoader());
    field_analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", DashboardTabController.class, getClass().getClassLoader());
    field_systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", DashboardTabController.class, getClass().getClassLoader());
    field_rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", DashboardTabController.class, getClass().getClassLoader());
    // The key string spells out the generic Provider type, matching the field declared as
    // Provider<AtlasOobeGearCallback>.
    field_atlasOobeGearCallbackProvider = (Binding<Provider<AtlasOobeGearCallback>>) linker.requestBinding("javax.inject.Provider<com.ua.qualevel.ui.oobe.gear.AtlasOobeGearCallback>", DashboardTabController.class, getClass().getClassLoader());
    field_atlasFirmwareIntegrationCallback = (Binding<AtlasFirmwareIntegrationCallback>) linker.requestBinding("com.velvadex.android.activity.device.atlas.AtlasFirmwareIntegrationCallback", DashboardTabController.class, getClass().getClassLoader());
    field_shopNavigationHelper = (Binding<ShopNavigationHelper>) linker.requestBinding("com.velvadex.android.api.ShopNavigationHelper", DashboardTabController.class, getClass().getClassLoader());
    // The superclass is requested by its members/ key because only BaseTabController's injectable
    // members are needed, never a new instance of it. The trailing false and true flags are passed
    // to the linker for this lookup alone.
    supertype = (Binding<BaseTabController>) linker.requestBinding("members/com.velvadex.android.activity.dashboard.BaseTabController", DashboardTabController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only adds to the two sets the caller supplies and never clears them. The constructor's Context
   * goes into getBindings, while field bindings and the supertype go into injectMembersBindings,
   * matching how get and injectMembers use them.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_context);
    injectMembersBindings.add(field_eventBus);
    injectMembersBindings.add(field_durationFormat);
    injectMembersBindings.add(field_distanceFormat);
    injectMembersBindings.add(field_speedFormat);
    injectMembersBindings.add(field_dashboardModelManager);
    injectMembersBindings.add(field_weeklySummaryModule);
    injectMembersBindings.add(field_intensityModule);
    injectMembersBindings.add(field_recoveryModule);
    injectMembersBindings.add(field_deviceManagerWrapper);
    injectMembersBindings.add(field_noInternetModule);
    injectMembersBindings.add(field_activityTypeManagerHelper);
    injectMembersBindings.add(field_atlasFirmwareUpdateManager);
    injectMembersBindings.add(field_analyticsManager);
    injectMembersBindings.add(field_systemSettings);
    injectMembersBindings.add(field_rolloutManager);
    injectMembersBindings.add(field_atlasOobeGearCallbackProvider);
    injectMembersBindings.add(field_atlasFirmwareIntegrationCallback);
    injectMembersBindings.add(field_shopNavigationHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DashboardTabController get() {
    // The Context is resolved first and passed to the constructor. Fields are filled only after
    // the constructor returns, so the constructor cannot rely on any injected field.
    DashboardTabController result = new DashboardTabController(parameter_context.get());
    injectMembers(result);
    return result;
  }

  /**
   * Never creates an object, so it can also fill a controller built elsewhere, which is what the
   * members/ key in the constructor allows for.
   */
  @Override
  public void injectMembers(DashboardTabController object) {
    object.eventBus = field_eventBus.get();
    object.durationFormat = field_durationFormat.get();
    object.distanceFormat = field_distanceFormat.get();
    object.speedFormat = field_speedFormat.get();
    object.dashboardModelManager = field_dashboardModelManager.get();
    object.weeklySummaryModule = field_weeklySummaryModule.get();
    object.intensityModule = field_intensityModule.get();
    object.recoveryModule = field_recoveryModule.get();
    object.deviceManagerWrapper = field_deviceManagerWrapper.get();
    object.noInternetModule = field_noInternetModule.get();
    object.activityTypeManagerHelper = field_activityTypeManagerHelper.get();
    object.atlasFirmwareUpdateManager = field_atlasFirmwareUpdateManager.get();
    object.analyticsManager = field_analyticsManager.get();
    object.systemSettings = field_systemSettings.get();
    object.rolloutManager = field_rolloutManager.get();
    object.atlasOobeGearCallbackProvider = field_atlasOobeGearCallbackProvider.get();
    object.atlasFirmwareIntegrationCallback = field_atlasFirmwareIntegrationCallback.get();
    object.shopNavigationHelper = field_shopNavigationHelper.get();
    // The superclass members are injected after this class's fields, so whatever
    // BaseTabController's injection sets is assigned last.
    supertype.injectMembers(object);
  }

}
