/*
 * Supplies Dagger with AtlasShoeWorkoutManagerImpl instances. attach asks the Linker for one
 * binding per injected dependency, and getDependencies reports those bindings as members-injection
 * dependencies. get builds an instance with the no-arg constructor, and injectMembers then copies
 * each binding's current value into the matching field. attach must run before get or
 * injectMembers, because until then every binding field is null.
 */
package com.velvadex.android.device.atlas.shoehome;

import android.content.Context;

import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.user.UserGearManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<AtlasShoeWorkoutManagerImpl>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the AtlasShoeWorkoutManagerImpl's members
 * <li>Linked dependency bindings
 * <li>Retrieving instances via Dagger.
 * </ul>
 */
public final class AtlasShoeWorkoutManagerImpl$$InjectAdapter extends Binding<AtlasShoeWorkoutManagerImpl> {
  /**
   * One binding per injected field of the target. Each stays null until attach fills it, and each
   * is read through get() on every injectMembers call.
   */
  private Binding<ActivityTypeManagerHelper> activityManagerHelper;
  private Binding<ActivityTypeManager> activityManager;
  private Binding<UserGearManager> userGearManager;
  private Binding<WorkoutManager> workoutManager;
  private Binding<UserManager> userManager;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<EventBus> eventBus;
  private Binding<Context> applicationContext;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;

  public AtlasShoeWorkoutManagerImpl$$InjectAdapter() {
    // The first key is the provide key for the type and the second is the members-injection key.
    // true marks the binding as a singleton, matching the class's @Singleton annotation, and the
    // class argument names the type that needs this binding.
    super("com.velvadex.android.device.atlas.shoehome.AtlasShoeWorkoutManagerImpl", "members/com.velvadex.android.device.atlas.shoehome.AtlasShoeWorkoutManagerImpl", true, AtlasShoeWorkoutManagerImpl.class);
  }

  /**
   * Used internally to link bindings/provider together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified name of the target field's type, so renaming or moving a
    // dependency type requires the key string here to change with it.
    activityManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
    activityManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
    userGearManager = (Binding<UserGearManager>) linker.requestBinding("com.ua.zenvenix.gear.user.UserGearManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
    // The qualifier prefix makes this key distinct from an unqualified Context, so only a Context
    // bound with @ForApplication can satisfy it.
    applicationContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of the bindings/provider
   * which are needed by this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All nine go to injectMembersBindings and none to getBindings. The target is built with a
    // no-arg constructor and receives every dependency through field injection, so construction
    // itself needs nothing.
    injectMembersBindings.add(activityManagerHelper);
    injectMembersBindings.add(activityManager);
    injectMembersBindings.add(userGearManager);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(applicationContext);
    injectMembersBindings.add(deviceManagerWrapper);
  }

  /**
   * Returns a new instance of {@code AtlasShoeWorkoutManagerImpl}
   * created with its no-arg constructor, with its members injected.
   */
  @Override
  public AtlasShoeWorkoutManagerImpl get() {
    // The package-private constructor installs the default callback. All injected fields stay null
    // until injectMembers runs on the next line.
    AtlasShoeWorkoutManagerImpl result = new AtlasShoeWorkoutManagerImpl();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code object}. The injected
   * members are set "in place" on the object that is passed in.
   */
  @Override
  public void injectMembers(AtlasShoeWorkoutManagerImpl object) {
    // Assigns the target's package-private fields directly, so those fields cannot be made private
    // without breaking this adapter.
    object.activityManagerHelper = activityManagerHelper.get();
    object.activityManager = activityManager.get();
    object.userGearManager = userGearManager.get();
    object.workoutManager = workoutManager.get();
    object.userManager = userManager.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.eventBus = eventBus.get();
    object.applicationContext = applicationContext.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
  }
}
