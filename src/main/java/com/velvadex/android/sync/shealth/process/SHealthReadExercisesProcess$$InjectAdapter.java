/*
 * Dagger binding that builds SHealthReadExercisesProcess and fills its injected fields. attach()
 * must run first: it resolves one binding per dependency from the Linker. injectMembers() then
 * copies each binding's get() value into the matching package-private field. get() uses the
 * no-argument constructor and then calls injectMembers(), so instances made by injection and
 * instances made by hand and then injected end up the same.
 */
package com.velvadex.android.sync.shealth.process;

import android.content.Context;

import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SHealthReadExercisesProcess$$InjectAdapter extends Binding<SHealthReadExercisesProcess> {
  private Binding<Context> context;
  private Binding<MmfSystemTime> mmfSystemTime;
  private Binding<SHealthConnectManager> sHealthConnectManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<UserManager> userManager;
  private Binding<WorkoutManager> workoutManager;
  private Binding<WorkoutNameFormat> workoutNameFormat;

  public SHealthReadExercisesProcess$$InjectAdapter() {
    // The arguments are the provide key and the members-injection key, both built from the class
    // name, then false for not singleton and the class that requires it. Because of false, each
    // get() creates a new instance.
    super("com.velvadex.android.sync.shealth.process.SHealthReadExercisesProcess", "members/com.velvadex.android.sync.shealth.process.SHealthReadExercisesProcess", false, SHealthReadExercisesProcess.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Only the Context key carries the ForApplication qualifier prefix. Changing the qualifier on
    // the field without changing this key string would resolve a different binding or none.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SHealthReadExercisesProcess.class, getClass().getClassLoader());
    mmfSystemTime = (Binding<MmfSystemTime>)linker.requestBinding("com.velvadex.android.common.MmfSystemTime", SHealthReadExercisesProcess.class, getClass().getClassLoader());
    sHealthConnectManager = (Binding<SHealthConnectManager>)linker.requestBinding("com.velvadex.android.sync.shealth.SHealthConnectManager", SHealthReadExercisesProcess.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>)linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", SHealthReadExercisesProcess.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SHealthReadExercisesProcess.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>)linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", SHealthReadExercisesProcess.class, getClass().getClassLoader());
    workoutNameFormat = (Binding<WorkoutNameFormat>)linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", SHealthReadExercisesProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into the members-injection set and none into the get set. The
    // constructor takes no arguments, so every dependency arrives through field injection.
    injectMembersBindings.add(context);
    injectMembersBindings.add(mmfSystemTime);
    injectMembersBindings.add(sHealthConnectManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(workoutNameFormat);
  }

  @Override
  public SHealthReadExercisesProcess get() {
    SHealthReadExercisesProcess result = new SHealthReadExercisesProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SHealthReadExercisesProcess object) {
    // Each field receives whatever its binding returns at this moment. If attach() has not run,
    // the bindings are null and this line throws.
    object.context = context.get();
    object.mmfSystemTime = mmfSystemTime.get();
    object.sHealthConnectManager = sHealthConnectManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.userManager = userManager.get();
    object.workoutManager = workoutManager.get();
    object.workoutNameFormat = workoutNameFormat.get();
  }
}
