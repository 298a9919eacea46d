/*
 * Dagger binding for WorkoutDetailSplitsGraphModule: it creates instances through the no-argument
 * constructor and injects them using the members binding of WorkoutDetailModule. attach must run
 * before get or injectMembers, since it sets the supertype binding that both use.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutDetailSplitsGraphModule$$InjectAdapter extends Binding<WorkoutDetailSplitsGraphModule>  {
  private Binding<WorkoutDetailModule> supertype;

  public WorkoutDetailSplitsGraphModule$$InjectAdapter() {
    // Registers the provider key and the members key for the class, with the singleton flag set to
    // false, so each get returns a new instance.
    super("com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphModule", "members/com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphModule", false, WorkoutDetailSplitsGraphModule.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<WorkoutDetailModule>)linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule", WorkoutDetailSplitsGraphModule.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The supertype is only a members-injection dependency, and nothing is added to the get set.
    injectMembersBindings.add(supertype);
  }
  @Override
  public WorkoutDetailSplitsGraphModule get() {
    WorkoutDetailSplitsGraphModule result = new WorkoutDetailSplitsGraphModule();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(WorkoutDetailSplitsGraphModule object) {
    // Injects only what WorkoutDetailModule declares; this subclass adds no injected fields of its
    // own.
    supertype.injectMembers(object);
  }
}
