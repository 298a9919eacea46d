/*
 * Dagger binding that builds and fills the singleton WorkoutManager. attach resolves five keys
 * into bindings, getDependencies reports them for graph checks, and get constructs an instance and
 * then calls injectMembers to copy each resolved value into the manager's package-private fields.
 * attach must run before get or injectMembers, because until then the binding fields are null. No
 * supertype binding is requested, so only WorkoutManager's own fields are injected.
 */
package com.velvadex.android.dal.workouts;

import android.content.Context;

import com.velvadex.android.dal.workouts.timeseries.RecordTimeSeriesRetriever;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<WorkoutManager>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Injects the annotated fields.
 * <li>Injects the non-static, no arguments constructor.
 * </ul>
 */
public final class WorkoutManager$$InjectAdapter extends Binding<WorkoutManager> {
  /**
   * Each field holds the linked binding for one injected field of WorkoutManager and is filled
   * only by attach.
   */
  private Binding<WorkoutDatabase> workoutDatabase;
  private Binding<Context> context;
  /**
   * The key asks for a Provider rather than an instance, so the manager can obtain a new retriever
   * each time it calls get on it.
   */
  private Binding<Provider<WorkoutInfoByLocalIdRetriever>> workoutInfoByLocalIdRetrieverProvider;
  private Binding<Provider<RecordTimeSeriesRetriever>> recordTimeSeriesRetrieverProvider;
  private Binding<Provider<WorkoutManager.DeleteAllLocalWorkoutInfoTask>> deleteAllLocalWorkoutInfoProvider;

  public WorkoutManager$$InjectAdapter() {
    // The true flag marks this binding as singleton, matching the @Singleton annotation on
    // WorkoutManager; the retriever and task adapters pass false.
    super("com.velvadex.android.dal.workouts.WorkoutManager", "members/com.velvadex.android.dal.workouts.WorkoutManager", true, WorkoutManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so this resolves to the Context bound under
    // that qualifier rather than an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WorkoutManager.class, getClass().getClassLoader());
    workoutInfoByLocalIdRetrieverProvider = (Binding<Provider<WorkoutInfoByLocalIdRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.WorkoutInfoByLocalIdRetriever>", WorkoutManager.class, getClass().getClassLoader());
    recordTimeSeriesRetrieverProvider = (Binding<Provider<RecordTimeSeriesRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.timeseries.RecordTimeSeriesRetriever>", WorkoutManager.class, getClass().getClassLoader());
    deleteAllLocalWorkoutInfoProvider = (Binding<Provider<WorkoutManager.DeleteAllLocalWorkoutInfoTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.WorkoutManager$DeleteAllLocalWorkoutInfoTask>", WorkoutManager.class, getClass().getClassLoader());
    workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", WorkoutManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(workoutInfoByLocalIdRetrieverProvider);
    injectMembersBindings.add(recordTimeSeriesRetrieverProvider);
    injectMembersBindings.add(deleteAllLocalWorkoutInfoProvider);
    injectMembersBindings.add(workoutDatabase);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public WorkoutManager get() {
    // The protected constructor is reachable here because this adapter is in the same package.
    WorkoutManager result = new WorkoutManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code WorkoutManager}.
   */
  @Override
  public void injectMembers(WorkoutManager object) {
    // Plain field writes, so the order does not matter; each get call resolves its value from the
    // graph at injection time.
    object.context = context.get();
    object.workoutInfoByLocalIdRetrieverProvider = workoutInfoByLocalIdRetrieverProvider.get();
    object.recordTimeSeriesRetrieverProvider = recordTimeSeriesRetrieverProvider.get();
    object.deleteAllLocalWorkoutInfoProvider = deleteAllLocalWorkoutInfoProvider.get();
    object.workoutDatabase = workoutDatabase.get();
  }

}
