/*
 * Dagger 1 binding that creates a WorkoutDetailModelManager and fills its fields by field
 * injection. The linker first calls attach, which looks up one binding per injected field by its
 * string key. getDependencies then reports those bindings so the graph can link and check them.
 * get creates the instance with the no-argument constructor and hands it to injectMembers, which
 * copies each binding's current value into the matching package-visible field. The binding fields
 * stay null until attach has run, so calling get or injectMembers before attach fails with a
 * NullPointerException.
 */
package com.velvadex.android.workout;

import com.velvadex.android.api.routeCourses.GetRouteCourseProcess;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * WorkoutDetailModelManager$$InjectAdapter handle the dependency injection
 */
public final class WorkoutDetailModelManager$$InjectAdapter extends Binding<WorkoutDetailModelManager> {
  /**
   * Each field holds the binding for the manager field of the same name. Two distinct
   * WorkoutManager types are bound, one from each package, so the keys in attach must stay fully
   * qualified to keep them apart.
   */
  private Binding<com.ua.zenvenix.workout.WorkoutManager> workoutManager;
  private Binding<WorkoutManager> legacyWorkoutManager;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<UserManager> userManager;
  private Binding<RouteManager> routeManager;
  private Binding<ActivityStoryManager> activityStoryManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<GearManager> gearManager;
  private Binding<EventBus> eventBus;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<Provider<GetRouteCourseProcess>> coursesProvider;
  private Binding<FeatureChecker> featureChecker;

  public WorkoutDetailModelManager$$InjectAdapter() {
    // The first key is used when the manager itself is requested, the second when only its members
    // are injected. The flag true marks the binding as a singleton, which matches the @Singleton
    // annotation on the class.
    super("com.velvadex.android.workout.WorkoutDetailModelManager", "members/com.velvadex.android.workout.WorkoutDetailModelManager", true, WorkoutDetailModelManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are plain strings compared exactly, so a renamed or moved type must be updated here as
    // well. The cast is unchecked and only holds if the linker returns a binding of the named
    // type.
    workoutManager = (Binding<com.ua.zenvenix.workout.WorkoutManager>)linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    legacyWorkoutManager = (Binding<WorkoutManager>)linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    routeManager = (Binding<RouteManager>)linker.requestBinding("com.ua.zenvenix.route.RouteManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    activityStoryManager = (Binding<ActivityStoryManager>)linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>)linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>)linker.requestBinding("com.ua.zenvenix.gear.GearManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutDetailModelManager.class, getClass().getClassLoader());
    workoutConverter = (Binding<WorkoutConverter>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", WorkoutDetailModelManager.class, getClass().getClassLoader());
    // For a Provider field the key includes the generic argument, so the manager receives a
    // Provider of GetRouteCourseProcess rather than the process itself.
    coursesProvider = (Binding<Provider<GetRouteCourseProcess>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.api.routeCourses.GetRouteCourseProcess>", WorkoutDetailModelManager.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>)linker.requestBinding("com.velvadex.android.checker.FeatureChecker", WorkoutDetailModelManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All twelve bindings go into the members set and none into getBindings. The manager's
    // constructor takes no parameters, so every dependency arrives through field injection.
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(legacyWorkoutManager);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(routeManager);
    injectMembersBindings.add(activityStoryManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(gearManager);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(coursesProvider);
    injectMembersBindings.add(featureChecker);
  }

  @Override
  public WorkoutDetailModelManager get() {
    // Construction and injection are kept apart so the same injectMembers path serves both a newly
    // created manager and an existing instance passed in for members-only injection.
    WorkoutDetailModelManager result = new WorkoutDetailModelManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutDetailModelManager object) {
    // Each get resolves the dependency at call time. The manager's constructor has already run by
    // now, so none of these fields can be used inside that constructor.
    object.workoutManager = workoutManager.get();
    object.legacyWorkoutManager = legacyWorkoutManager.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.userManager = userManager.get();
    object.routeManager = routeManager.get();
    object.activityStoryManager = activityStoryManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.gearManager = gearManager.get();
    object.eventBus = eventBus.get();
    object.workoutConverter = workoutConverter.get();
    object.coursesProvider = coursesProvider.get();
    object.featureChecker = featureChecker.get();
  }
}
