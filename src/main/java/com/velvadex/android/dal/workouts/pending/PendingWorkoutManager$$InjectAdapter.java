/*
 * Builds and fills PendingWorkoutManager instances for the Dagger object graph. attach must run
 * before get or injectMembers, because it asks the Linker for one binding per injected field, and
 * each binding is looked up by a key string naming the type. getDependencies reports those same
 * bindings to Dagger so it can check the graph for cycles. get calls the no-argument constructor
 * and then injectMembers, which copies the current value of each binding into the matching
 * package-visible field of the manager.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;

import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PendingWorkoutManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Resolving injectable fields and methods.
 * <li>Resolving injectable collaborators.
 * </ul>
 * This code supports the <a href="http://square.github.io/dagger" target="_top">Dagger dependency injection library</a>.
 */
public final class PendingWorkoutManager$$InjectAdapter extends Binding<PendingWorkoutManager> {
  /**
   * Each Binding field is null until attach has run, so calling get or injectMembers before
   * linking fails on the first field access.
   */
  private Binding<Context> appContext;
  private Binding<WorkoutDatabase> workoutDatabase;
  /**
   * The binding supplies a Provider, not a task, so the manager keeps the Provider and calls get
   * on it later, each time it builds a request.
   */
  private Binding<Provider<CreatePendingWorkoutTask>> createPendingWorkoutProvider;
  private Binding<Provider<ProcessAllPendingWorkoutRequest>> processAllPendingWorkoutRequestProvider;
  private Binding<Provider<ProcessPendingWorkoutRequest>> processPendingWorkoutRequestProvider;
  private Binding<Provider<DeletePendingWorkout>> deletePendingWorkoutProvider;
  private Binding<Provider<DeleteAllCompletePendingWorkoutTask>> deleteAllCompletePendingWorkoutProvider;
  private Binding<UserManager> userManager;
  private Binding<RecordStatsStorage> recordStatsStorage;

  public PendingWorkoutManager$$InjectAdapter() {
    // The arguments are the key used to provide the type, the key used for members injection, a
    // singleton flag, and the class that needs the binding. The singleton flag is true, which
    // matches the Singleton annotation on PendingWorkoutManager.
    super("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", "members/com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", true, PendingWorkoutManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // A qualifier is part of the key: this Context is requested under the ForApplication
    // qualifier, so it only matches a binding declared with that qualifier.
    // PendingWorkoutManager.class is passed as the class requiring the binding, and the adapter's
    // own class loader is used to resolve the type.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PendingWorkoutManager.class, getClass().getClassLoader());
    workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", PendingWorkoutManager.class, getClass().getClassLoader());
    createPendingWorkoutProvider = (Binding<Provider<CreatePendingWorkoutTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.pending.CreatePendingWorkoutTask>", PendingWorkoutManager.class, getClass().getClassLoader());
    processAllPendingWorkoutRequestProvider = (Binding<Provider<ProcessAllPendingWorkoutRequest>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.pending.ProcessAllPendingWorkoutRequest>", PendingWorkoutManager.class, getClass().getClassLoader());
    processPendingWorkoutRequestProvider = (Binding<Provider<ProcessPendingWorkoutRequest>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.pending.ProcessPendingWorkoutRequest>", PendingWorkoutManager.class, getClass().getClassLoader());
    deletePendingWorkoutProvider = (Binding<Provider<DeletePendingWorkout>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.pending.DeletePendingWorkout>", PendingWorkoutManager.class, getClass().getClassLoader());
    deleteAllCompletePendingWorkoutProvider = (Binding<Provider<DeleteAllCompletePendingWorkoutTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.pending.DeleteAllCompletePendingWorkoutTask>", PendingWorkoutManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PendingWorkoutManager.class, getClass().getClassLoader());
    recordStatsStorage = (Binding<RecordStatsStorage>) linker.requestBinding("com.velvadex.android.common.RecordStatsStorage", PendingWorkoutManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All nine bindings are listed as members-injection dependencies and getBindings is left
    // empty, since the constructor takes no parameters and every dependency arrives through a
    // field.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(workoutDatabase);
    injectMembersBindings.add(createPendingWorkoutProvider);
    injectMembersBindings.add(processAllPendingWorkoutRequestProvider);
    injectMembersBindings.add(processPendingWorkoutRequestProvider);
    injectMembersBindings.add(deletePendingWorkoutProvider);
    injectMembersBindings.add(deleteAllCompletePendingWorkoutProvider);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(recordStatsStorage);
  }

  @Override public PendingWorkoutManager get() {
    // The object is created empty, so every field stays null until injectMembers below has filled
    // it.
    PendingWorkoutManager result = new PendingWorkoutManager();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PendingWorkoutManager object) {
    // Each get resolves the dependency at this moment; for the Provider bindings the value stored
    // is the Provider object itself.
    object.appContext = appContext.get();
    object.workoutDatabase = workoutDatabase.get();
    object.createPendingWorkoutProvider = createPendingWorkoutProvider.get();
    object.processAllPendingWorkoutRequestProvider = processAllPendingWorkoutRequestProvider.get();
    object.processPendingWorkoutRequestProvider = processPendingWorkoutRequestProvider.get();
    object.deletePendingWorkoutProvider = deletePendingWorkoutProvider.get();
    object.deleteAllCompletePendingWorkoutProvider = deleteAllCompletePendingWorkoutProvider.get();
    object.userManager = userManager.get();
    object.recordStatsStorage = recordStatsStorage.get();
  }
}
