/*
 * Lets Dagger build WorkoutDetailHeaderModule: attach looks up the members binding of
 * WorkoutDetailModule, getDependencies exposes it to the linker, and get constructs a new module
 * on each call and sends it through that binding, so only the superclass's fields are injected.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that constructs WorkoutDetailHeaderModule and injects its inherited members.
 */
public final class WorkoutDetailHeaderModule$$InjectAdapter extends Binding<WorkoutDetailHeaderModule>
    {
  private Binding<WorkoutDetailModule> supertype;

  public WorkoutDetailHeaderModule$$InjectAdapter() {
    super("com.velvadex.android.workout.adapter.WorkoutDetailHeaderModule", "members/com.velvadex.android.workout.adapter.WorkoutDetailHeaderModule", false, WorkoutDetailHeaderModule.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Must be called before get or injectMembers, as supertype is null until it runs.
    supertype = (Binding<WorkoutDetailModule>)linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule", WorkoutDetailHeaderModule.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutDetailHeaderModule get() {
    WorkoutDetailHeaderModule result = new WorkoutDetailHeaderModule();
    // Without it the fields inherited from WorkoutDetailModule would stay unset.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutDetailHeaderModule object) {
    supertype.injectMembers(object);
  }

}
