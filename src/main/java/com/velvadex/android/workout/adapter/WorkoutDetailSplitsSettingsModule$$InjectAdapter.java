/*
 * Dagger 1 binding for WorkoutDetailSplitsSettingsModule. get builds an instance with the
 * no-argument constructor and hands member injection to the binding for WorkoutDetailModule
 * members, so only the superclass's injected members are filled.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutDetailSplitsSettingsModule$$InjectAdapter extends Binding<WorkoutDetailSplitsSettingsModule> {
  private Binding<WorkoutDetailModule> supertype;

  public WorkoutDetailSplitsSettingsModule$$InjectAdapter() {
    super("com.velvadex.android.workout.adapter.WorkoutDetailSplitsSettingsModule", "members/com.velvadex.android.workout.adapter.WorkoutDetailSplitsSettingsModule", false, WorkoutDetailSplitsSettingsModule.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get or injectMembers, since supertype stays null until the linker
    // resolves it here.
    supertype = (Binding<WorkoutDetailModule>) linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule", WorkoutDetailSplitsSettingsModule.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for not-directly-injectable
   * types that have distinct members injections.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only as a members-injection dependency, because construction needs no injected
    // arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutDetailSplitsSettingsModule get() {
    // Construction and injection happen together, so callers receive a fully injected module.
    WorkoutDetailSplitsSettingsModule result = new WorkoutDetailSplitsSettingsModule();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutDetailSplitsSettingsModule object) {
    supertype.injectMembers(object);
  }

}
