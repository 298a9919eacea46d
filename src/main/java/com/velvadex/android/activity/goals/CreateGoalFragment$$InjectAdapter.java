/*
 * Gives Dagger's object graph a binding that builds a CreateGoalFragment and fills its five
 * injected fields. attach must run first: it asks the Linker for each dependency's binding by key,
 * plus the members binding for BaseFragment. getDependencies then reports all of them as
 * member-injection dependencies. injectMembers copies each binding's instance into the fragment's
 * package-private fields and hands the object to the supertype binding, so BaseFragment's own
 * injected fields are set as well.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CreateGoalFragment$$InjectAdapter extends Binding<CreateGoalFragment> {
  private Binding<UserManager> userManager;
  private Binding<UserGoalManager> userGoalManager;
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<GoalHelper> goalHelper;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<BaseFragment> supertype;

  public CreateGoalFragment$$InjectAdapter() {
    // The first key is the provide key and the second, prefixed "members/", the members-injection
    // key; false marks the binding as not a singleton, so every get() returns a new fragment.
    super("com.velvadex.android.activity.goals.CreateGoalFragment", "members/com.velvadex.android.activity.goals.CreateGoalFragment", false, CreateGoalFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", CreateGoalFragment.class, getClass().getClassLoader());
    userGoalManager = (Binding<UserGoalManager>) linker.requestBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", CreateGoalFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", CreateGoalFragment.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>) linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", CreateGoalFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", CreateGoalFragment.class, getClass().getClassLoader());
    // Unlike the other requests, this one asks for BaseFragment's members binding, with the two
    // extra flags passed to the Linker.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CreateGoalFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members set and none into the get set, because get() needs nothing but a
    // no-argument constructor; every dependency arrives through field injection.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(userGoalManager);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(goalHelper);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateGoalFragment get() {
    CreateGoalFragment result = new CreateGoalFragment();
    // Fields are filled right after construction, so the fragment sees its dependencies before any
    // lifecycle callback runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateGoalFragment object) {
    // Each binding field stays null until attach has run, so calling this earlier fails on the
    // first get().
    object.userManager = userManager.get();
    object.userGoalManager = userGoalManager.get();
    object.exceptionHandler = exceptionHandler.get();
    object.goalHelper = goalHelper.get();
    object.distanceFormat = distanceFormat.get();
    // The superclass binding runs last and fills BaseFragment's injected fields on the same
    // object.
    supertype.injectMembers(object);
  }

}
