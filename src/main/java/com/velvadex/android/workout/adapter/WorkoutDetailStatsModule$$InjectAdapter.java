/*
 * Dagger 1 binding for WorkoutDetailStatsModule that constructs it with the no-argument
 * constructor and fills its injected members through the WorkoutDetailModule members binding.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutDetailStatsModule$$InjectAdapter extends Binding<WorkoutDetailStatsModule> {
  private Binding<WorkoutDetailModule> supertype;

  public WorkoutDetailStatsModule$$InjectAdapter() {
    super("com.velvadex.android.workout.adapter.WorkoutDetailStatsModule", "members/com.velvadex.android.workout.adapter.WorkoutDetailStatsModule", false, WorkoutDetailStatsModule.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Resolves the superclass members binding; get and injectMembers depend on supertype being set
    // here first.
    supertype = (Binding<WorkoutDetailModule>) linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule", WorkoutDetailStatsModule.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for not-directly-injectable
   * types that have distinct members injections.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only a members-injection dependency is declared, because the constructor takes nothing.
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutDetailStatsModule get() {
    // Every call returns a new instance.
    WorkoutDetailStatsModule result = new WorkoutDetailStatsModule();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutDetailStatsModule object) {
    supertype.injectMembers(object);
  }

}
