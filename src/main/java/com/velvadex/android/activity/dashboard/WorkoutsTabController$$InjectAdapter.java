/*
 * Binds WorkoutsTabController for the Dagger object graph. attach asks the Linker for one binding
 * per dependency, getDependencies reports them, get builds a controller through its constructor,
 * and injectMembers fills its fields and then the BaseTabController members. attach must run
 * before get or injectMembers, because every binding field stays null until it does. The
 * activity-qualified Context is requested twice under the same key: once as the constructor
 * argument and once for the injected field.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;

import com.velvadex.android.activity.workout.WorkoutsListAdapter;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutsTabController$$InjectAdapter extends Binding<WorkoutsTabController> {
  private Binding<Context> parameter_context;
  private Binding<Context> field_context;
  private Binding<WorkoutsListAdapter> field_workoutsAdapter;
  private Binding<UserManager> field_userManager;
  private Binding<UaExceptionHandler> field_uaExceptionHandler;
  private Binding<WorkoutManager> field_workoutManager;
  private Binding<TrainingPlanSessionManager> field_tpSessionManager;
  private Binding<FeatureChecker> field_featureChecker;
  private Binding<AnalyticsManager> field_analytics;
  private Binding<SHealthSyncManager> field_sHealthSyncManager;
  private Binding<BaseTabController> supertype;

  /**
   * The first key serves provisioning and the "members/" key serves field injection only. The
   * false flag leaves the binding unscoped, so each get call builds a fresh controller.
   */
  public WorkoutsTabController$$InjectAdapter() {
    super("com.velvadex.android.activity.dashboard.WorkoutsTabController", "members/com.velvadex.android.activity.dashboard.WorkoutsTabController", false, WorkoutsTabController.class);
  }

  @Override
  public void attach(Linker linker) {
    // The "@...ForActivity()/" prefix selects the Context bound under that qualifier rather than
    // an unqualified Context. Passing WorkoutsTabController.class as the requester lets a missing
    // binding be reported against this class.
    parameter_context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", WorkoutsTabController.class, getClass().getClassLoader());
    field_context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", WorkoutsTabController.class, getClass().getClassLoader());
    field_workoutsAdapter = (Binding<WorkoutsListAdapter>) linker.requestBinding("com.velvadex.android.activity.workout.WorkoutsListAdapter", WorkoutsTabController.class, getClass().getClassLoader());
    field_userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutsTabController.class, getClass().getClassLoader());
    field_uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", WorkoutsTabController.class, getClass().getClassLoader());
    field_workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutsTabController.class, getClass().getClassLoader());
    field_tpSessionManager = (Binding<TrainingPlanSessionManager>) linker.requestBinding("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", WorkoutsTabController.class, getClass().getClassLoader());
    field_featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", WorkoutsTabController.class, getClass().getClassLoader());
    field_analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", WorkoutsTabController.class, getClass().getClassLoader());
    field_sHealthSyncManager = (Binding<SHealthSyncManager>) linker.requestBinding("com.velvadex.android.sync.shealth.SHealthSyncManager", WorkoutsTabController.class, getClass().getClassLoader());
    // The "members/" key asks only for BaseTabController's field injection, not a way to construct
    // it. The trailing false, true flags let linking proceed even if the superclass has nothing to
    // inject.
    supertype = (Binding<BaseTabController>) linker.requestBinding("members/com.velvadex.android.activity.dashboard.BaseTabController", WorkoutsTabController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_context);
    injectMembersBindings.add(field_context);
    injectMembersBindings.add(field_workoutsAdapter);
    injectMembersBindings.add(field_userManager);
    injectMembersBindings.add(field_uaExceptionHandler);
    injectMembersBindings.add(field_workoutManager);
    injectMembersBindings.add(field_tpSessionManager);
    injectMembersBindings.add(field_featureChecker);
    injectMembersBindings.add(field_analytics);
    injectMembersBindings.add(field_sHealthSyncManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutsTabController get() {
    // The constructor runs first, so BaseTabController receives the context before any injected
    // field is set.
    WorkoutsTabController result = new WorkoutsTabController(parameter_context.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutsTabController object) {
    object.context = field_context.get();
    object.workoutsAdapter = field_workoutsAdapter.get();
    object.userManager = field_userManager.get();
    object.uaExceptionHandler = field_uaExceptionHandler.get();
    object.workoutManager = field_workoutManager.get();
    object.tpSessionManager = field_tpSessionManager.get();
    object.featureChecker = field_featureChecker.get();
    object.analytics = field_analytics.get();
    object.sHealthSyncManager = field_sHealthSyncManager.get();
    // The superclass's members are injected after this class's own fields have been assigned.
    supertype.injectMembers(object);
  }
}
