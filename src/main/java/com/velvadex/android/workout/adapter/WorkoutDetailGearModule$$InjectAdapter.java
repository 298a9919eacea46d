/*
 * Lets Dagger build WorkoutDetailGearModule: attach resolves the members binding of
 * WorkoutDetailModule, getDependencies lists it for the linker, and get creates a new module each
 * call and passes it to that binding, which injects only the superclass's fields.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that constructs WorkoutDetailGearModule and injects its inherited members.
 */
public final class WorkoutDetailGearModule$$InjectAdapter extends Binding<WorkoutDetailGearModule>
    {
  private Binding<WorkoutDetailModule> supertype;

  public WorkoutDetailGearModule$$InjectAdapter() {
    super("com.velvadex.android.workout.adapter.WorkoutDetailGearModule", "members/com.velvadex.android.workout.adapter.WorkoutDetailGearModule", false, WorkoutDetailGearModule.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Has to run before get or injectMembers, because supertype is null until then.
    supertype = (Binding<WorkoutDetailModule>)linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule", WorkoutDetailGearModule.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutDetailGearModule get() {
    WorkoutDetailGearModule result = new WorkoutDetailGearModule();
    // Skipping this would leave the inherited injected fields unset.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutDetailGearModule object) {
    supertype.injectMembers(object);
  }

}
