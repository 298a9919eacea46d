/*
 * Lets Dagger build WorkoutDetailMapModule: attach requests the members binding of
 * WorkoutDetailModule, getDependencies registers it with the linker, and get makes a new module
 * every call and routes it through that binding, injecting only the superclass's fields.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that constructs WorkoutDetailMapModule and injects its inherited members.
 */
public final class WorkoutDetailMapModule$$InjectAdapter extends Binding<WorkoutDetailMapModule>
    {
  private Binding<WorkoutDetailModule> supertype;

  public WorkoutDetailMapModule$$InjectAdapter() {
    super("com.velvadex.android.workout.adapter.WorkoutDetailMapModule", "members/com.velvadex.android.workout.adapter.WorkoutDetailMapModule", false, WorkoutDetailMapModule.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Needs to run before get or injectMembers, since supertype is null until then.
    supertype = (Binding<WorkoutDetailModule>)linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule", WorkoutDetailMapModule.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutDetailMapModule get() {
    WorkoutDetailMapModule result = new WorkoutDetailMapModule();
    // Leaving this out would keep the inherited injected fields unset.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutDetailMapModule object) {
    supertype.injectMembers(object);
  }

}
