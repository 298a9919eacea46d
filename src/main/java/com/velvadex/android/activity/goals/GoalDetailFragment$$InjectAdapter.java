/*
 * Dagger binding that creates GoalDetailFragment and fills its six package-visible injected
 * fields, then runs the BaseFragment members injection. attach resolves each dependency through
 * the Linker by key. getDependencies reports all of them as members-injection dependencies so the
 * graph can check them. Every get and injectMembers call depends on attach having run first, since
 * the binding fields start out null.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * <p>This code is generated using Dagger's code generator.
 * Modifications to this file may be lost!
 */
public final class GoalDetailFragment$$InjectAdapter extends Binding<GoalDetailFragment> {
  private Binding<DurationFormat> durationFormat;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<UserGoalManager> goalManager;
  private Binding<UserGoalProgressManager> goalProgressManager;
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<GoalHelper> goalHelper;
  private Binding<BaseFragment> supertype;

  /**
   * The keys cover both providing and members injection, and false marks the binding as not a
   * singleton, so each get builds a new fragment.
   */
  public GoalDetailFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.goals.GoalDetailFragment", "members/com.velvadex.android.activity.goals.GoalDetailFragment", false, com.velvadex.android.activity.goals.GoalDetailFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified class name, with the fragment class
    // passed as the type that requires it.
    durationFormat = (Binding<DurationFormat>)linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", com.velvadex.android.activity.goals.GoalDetailFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>)linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", com.velvadex.android.activity.goals.GoalDetailFragment.class, getClass().getClassLoader());
    goalManager = (Binding<UserGoalManager>)linker.requestBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", com.velvadex.android.activity.goals.GoalDetailFragment.class, getClass().getClassLoader());
    goalProgressManager = (Binding<UserGoalProgressManager>)linker.requestBinding("com.ua.zenvenix.internal.usergoalprogress.UserGoalProgressManager", com.velvadex.android.activity.goals.GoalDetailFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>)linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", com.velvadex.android.activity.goals.GoalDetailFragment.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>)linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", com.velvadex.android.activity.goals.GoalDetailFragment.class, getClass().getClassLoader());
    // The superclass is requested by its members key so that BaseFragment's own injected fields
    // are filled as well.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", com.velvadex.android.activity.goals.GoalDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed as a members-injection dependency, because the fragment receives
    // them through fields and not through its constructor.
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(goalManager);
    injectMembersBindings.add(goalProgressManager);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(goalHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoalDetailFragment get() {
    // The no-argument constructor runs before any field is set, so injected fields are still null
    // inside it.
    GoalDetailFragment result = new GoalDetailFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoalDetailFragment object) {
    // Each get call is taken at injection time, so every new fragment receives whatever instance
    // the graph supplies at that moment.
    object.durationFormat = durationFormat.get();
    object.distanceFormat = distanceFormat.get();
    object.goalManager = goalManager.get();
    object.goalProgressManager = goalProgressManager.get();
    object.exceptionHandler = exceptionHandler.get();
    object.goalHelper = goalHelper.get();
    // The superclass fields are filled last, after this class's fields are already set.
    supertype.injectMembers(object);
  }

}
