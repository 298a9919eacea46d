/*
 * Dagger binding that creates ProfileFragment instances and fills their injected fields. attach
 * asks the Linker for one binding per injected field, plus a members-only binding for
 * BaseFragment. getDependencies reports all of them as members-injection dependencies.
 * injectMembers copies each binding's value into the fragment's package-visible field of the same
 * name, then passes the same object to the BaseFragment binding. attach must run before get or
 * injectMembers, because both read the binding fields it sets, and those stay null until then.
 */
package com.velvadex.android.activity;

import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.WorkoutFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.stats.UserStatsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for {@link ProfileFragment}.
 */
public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> {
  /**
   * Each field holds the linked binding for the ProfileFragment field with the same name.
   */
  private Binding<UserManager> userManager;
  private Binding<UserStatsManager> userStatsManager;
  private Binding<WorkoutFormat> workoutFormat;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<CaloriesFormat> caloriesFormat;
  private Binding<DurationFormat> durationFormat;
  private Binding<UserProfilePhotoHack> userProfilePhotoHack;
  /**
   * Members-only binding that injects the BaseFragment part of the fragment after this class's own
   * fields are set.
   */
  private Binding<BaseFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // The first key is used to provide a fragment and the second to inject an existing one. false
    // marks the binding as not a singleton, so every get call builds a new fragment.
    super("com.velvadex.android.activity.ProfileFragment", "members/com.velvadex.android.activity.ProfileFragment", false, ProfileFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ProfileFragment.class, getClass().getClassLoader());
    userStatsManager = (Binding<UserStatsManager>) linker.requestBinding("com.ua.zenvenix.user.stats.UserStatsManager", ProfileFragment.class, getClass().getClassLoader());
    workoutFormat = (Binding<WorkoutFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutFormat", ProfileFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", ProfileFragment.class, getClass().getClassLoader());
    caloriesFormat = (Binding<CaloriesFormat>) linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat", ProfileFragment.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", ProfileFragment.class, getClass().getClassLoader());
    userProfilePhotoHack = (Binding<UserProfilePhotoHack>) linker.requestBinding("com.velvadex.android.user.UserProfilePhotoHack", ProfileFragment.class, getClass().getClassLoader());
    // Unlike the other requests, this one uses a members/ key, passes false for mustHaveInjections
    // and true for library. BaseFragment therefore links even if it declares no injectable fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled, because the fragment is built with a no-argument constructor
    // that needs no injected arguments.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(userStatsManager);
    injectMembersBindings.add(workoutFormat);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(caloriesFormat);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(userProfilePhotoHack);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileFragment get() {
    // No constructor injection: the object is created plain and then filled through injectMembers.
    ProfileFragment result = new ProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileFragment object) {
    object.userManager = userManager.get();
    object.userStatsManager = userStatsManager.get();
    object.workoutFormat = workoutFormat.get();
    object.distanceFormat = distanceFormat.get();
    object.caloriesFormat = caloriesFormat.get();
    object.durationFormat = durationFormat.get();
    object.userProfilePhotoHack = userProfilePhotoHack.get();
    // The superclass fields are injected last, after every ProfileFragment field has been
    // assigned.
    supertype.injectMembers(object);
  }

}
