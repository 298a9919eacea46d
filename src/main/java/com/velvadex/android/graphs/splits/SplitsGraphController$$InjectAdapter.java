/*
 * Supplies SplitsGraphController instances to a Dagger 1 object graph by filling its @Inject
 * fields. The constructor registers the provide and members keys, attach asks the Linker for one
 * binding per dependency, and getDependencies reports those bindings so the graph can be checked
 * for cycles. get builds a controller with its no-argument constructor and passes it to
 * injectMembers. That method copies each resolved dependency into the matching field, then lets
 * the BaseController members binding fill the superclass fields. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;

import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.dialog.SplitsPickerDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.Binding} implementation of
 * com.velvadex.android.graphs.splits.SplitsGraphController.
 */
public final class SplitsGraphController$$InjectAdapter extends Binding<SplitsGraphController> {
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserManager> userManager;
  /**
   * This binding resolves to a Provider, not to a PaceData, so the controller can call get on it
   * later, inside its parse task, rather than receiving one instance at injection time.
   */
  private Binding<Provider<SplitsGraphData.PaceData>> paceDataProvider;
  private Binding<Provider<SplitsGraphData.HeartRateData>> heartRateDataProvider;
  private Binding<Provider<SplitsGraphData.CadenceData>> cadenceDataProvider;
  private Binding<Provider<SplitsGraphData.DistanceHeaderData>> distanceHeaderDataProvider;
  private Binding<Provider<SplitsGraphData.TimeHeaderData>> timeHeaderDataProvider;
  private Binding<Provider<SplitsGraphData.StrideLengthData>> strideLengthDataProvider;
  private Binding<RecordSettingsStorage> recordSettingsStorage;
  private Binding<Provider<SplitsPickerDialog>> splitsPickerDialogProvider;
  private Binding<Provider<PremiumUpgradeDialog>> premiumUpgradeDialogProvider;
  private Binding<PremiumManager> premiumManager;
  private Binding<AnalyticsManager> analyticsManager;
  /**
   * Members-injection binding for BaseController, so fields declared in the superclass are filled
   * as well as the ones listed above.
   */
  private Binding<BaseController> supertype;

  public SplitsGraphController$$InjectAdapter() {
    // The first key is the provide key and the second, with the "members/" prefix, is the
    // members-injection key; false marks the binding as not singleton, so each get builds a new
    // controller.
    super("com.velvadex.android.graphs.splits.SplitsGraphController", "members/com.velvadex.android.graphs.splits.SplitsGraphController", false, SplitsGraphController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key carries the ForActivity qualifier, so only a Context bound with that qualifier
    // matches it; an unqualified Context binding would not satisfy this request.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", SplitsGraphController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", SplitsGraphController.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", SplitsGraphController.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SplitsGraphController.class, getClass().getClassLoader());
    // Nested classes are named in key strings by their binary name with '$', so the key must match
    // that form exactly or linking will not find the binding.
    paceDataProvider = (Binding<Provider<SplitsGraphData.PaceData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.splits.SplitsGraphData$PaceData>", SplitsGraphController.class, getClass().getClassLoader());
    heartRateDataProvider = (Binding<Provider<SplitsGraphData.HeartRateData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.splits.SplitsGraphData$HeartRateData>", SplitsGraphController.class, getClass().getClassLoader());
    cadenceDataProvider = (Binding<Provider<SplitsGraphData.CadenceData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.splits.SplitsGraphData$CadenceData>", SplitsGraphController.class, getClass().getClassLoader());
    distanceHeaderDataProvider = (Binding<Provider<SplitsGraphData.DistanceHeaderData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.splits.SplitsGraphData$DistanceHeaderData>", SplitsGraphController.class, getClass().getClassLoader());
    timeHeaderDataProvider = (Binding<Provider<SplitsGraphData.TimeHeaderData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.splits.SplitsGraphData$TimeHeaderData>", SplitsGraphController.class, getClass().getClassLoader());
    strideLengthDataProvider = (Binding<Provider<SplitsGraphData.StrideLengthData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.splits.SplitsGraphData$StrideLengthData>", SplitsGraphController.class, getClass().getClassLoader());
    recordSettingsStorage = (Binding<RecordSettingsStorage>) linker.requestBinding("com.velvadex.android.common.RecordSettingsStorage", SplitsGraphController.class, getClass().getClassLoader());
    splitsPickerDialogProvider = (Binding<Provider<SplitsPickerDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.SplitsPickerDialog>", SplitsGraphController.class, getClass().getClassLoader());
    premiumUpgradeDialogProvider = (Binding<Provider<PremiumUpgradeDialog>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.dialog.PremiumUpgradeDialog>", SplitsGraphController.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", SplitsGraphController.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", SplitsGraphController.class, getClass().getClassLoader());
    // Requested by the members key rather than the provide key, because only the superclass fields
    // are injected here; no BaseController is ever constructed through this binding.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", SplitsGraphController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is added to injectMembersBindings and none to getBindings, because get uses
    // the no-argument constructor and all dependencies arrive through fields.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(paceDataProvider);
    injectMembersBindings.add(heartRateDataProvider);
    injectMembersBindings.add(cadenceDataProvider);
    injectMembersBindings.add(distanceHeaderDataProvider);
    injectMembersBindings.add(timeHeaderDataProvider);
    injectMembersBindings.add(strideLengthDataProvider);
    injectMembersBindings.add(recordSettingsStorage);
    injectMembersBindings.add(splitsPickerDialogProvider);
    injectMembersBindings.add(premiumUpgradeDialogProvider);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SplitsGraphController get() {
    // No constructor arguments are needed, since every dependency is assigned afterwards by
    // injectMembers.
    SplitsGraphController result = new SplitsGraphController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SplitsGraphController object) {
    // Each call resolves its binding now; for the Provider fields the controller receives the
    // provider itself and defers creating the data objects.
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userManager = userManager.get();
    object.paceDataProvider = paceDataProvider.get();
    object.heartRateDataProvider = heartRateDataProvider.get();
    object.cadenceDataProvider = cadenceDataProvider.get();
    object.distanceHeaderDataProvider = distanceHeaderDataProvider.get();
    object.timeHeaderDataProvider = timeHeaderDataProvider.get();
    object.strideLengthDataProvider = strideLengthDataProvider.get();
    object.recordSettingsStorage = recordSettingsStorage.get();
    object.splitsPickerDialogProvider = splitsPickerDialogProvider.get();
    object.premiumUpgradeDialogProvider = premiumUpgradeDialogProvider.get();
    object.premiumManager = premiumManager.get();
    object.analyticsManager = analyticsManager.get();
    // Runs after the subclass fields are assigned, so a controller passed through here has both
    // its own and BaseController's injected fields set.
    supertype.injectMembers(object);
  }

}
