/*
 * Builds and fills GoalItem instances for the Dagger 1 object graph. attach looks up one binding
 * for each of GoalItem's five injected fields, and getDependencies reports those bindings to the
 * graph. get or injectMembers then copy each binding's value into the matching package-visible
 * field. attach must run before get or injectMembers, because the binding fields stay null until
 * then.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.common.UaExceptionHandler;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Binder} of {@link GoalItem}.
 */
public final class GoalItem$$InjectAdapter extends Binding<GoalItem> {

  private Binding<Context> context;
  private Binding<UserGoalProgressManager> goalProgressManager;
  private Binding<Resources> res;
  private Binding<GoalHelper> goalHelper;
  private Binding<UaExceptionHandler> exceptionHandler;

  public GoalItem$$InjectAdapter() {
    // The first key is the provide key and the second is the members-injection key; false marks
    // the binding as not a singleton.
    super("com.velvadex.android.activity.goals.GoalItem", "members/com.velvadex.android.activity.goals.GoalItem", false, GoalItem.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Context is requested under the ForApplication qualifier key, so the injected Context is the
    // one bound with that qualifier, not an unqualified Context binding.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GoalItem.class, getClass().getClassLoader());
    goalProgressManager = (Binding<UserGoalProgressManager>)linker.requestBinding("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", GoalItem.class, getClass().getClassLoader());
    res = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", GoalItem.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>)linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", GoalItem.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>)linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", GoalItem.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(goalProgressManager);
    injectMembersBindings.add(res);
    injectMembersBindings.add(goalHelper);
    injectMembersBindings.add(exceptionHandler);
  }

  @Override
  public GoalItem get() {
    // The no-arg constructor is used and the object is then filled field by field, so goal and
    // progress stay null until init, setGoal or setProgress sets them.
    GoalItem result = new GoalItem();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoalItem object) {
    object.context = context.get();
    object.goalProgressManager = goalProgressManager.get();
    object.res = res.get();
    object.goalHelper = goalHelper.get();
    object.exceptionHandler = exceptionHandler.get();
  }

}
