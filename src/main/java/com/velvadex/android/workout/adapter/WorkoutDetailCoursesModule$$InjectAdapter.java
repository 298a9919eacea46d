/*
 * Lets Dagger build WorkoutDetailCoursesModule: attach fetches the members binding of
 * WorkoutDetailModule, getDependencies reports it to the linker, and get makes a new module on
 * every call and hands it to that binding, so only fields declared in the superclass get injected.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that constructs WorkoutDetailCoursesModule and injects its inherited members.
 */
public final class WorkoutDetailCoursesModule$$InjectAdapter extends Binding<WorkoutDetailCoursesModule>
    {
  private Binding<WorkoutDetailModule> supertype;

  public WorkoutDetailCoursesModule$$InjectAdapter() {
    super("com.velvadex.android.workout.adapter.WorkoutDetailCoursesModule", "members/com.velvadex.android.workout.adapter.WorkoutDetailCoursesModule", false, WorkoutDetailCoursesModule.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Must run before get or injectMembers, since supertype stays null until it does.
    supertype = (Binding<WorkoutDetailModule>)linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule", WorkoutDetailCoursesModule.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutDetailCoursesModule get() {
    WorkoutDetailCoursesModule result = new WorkoutDetailCoursesModule();
    // Without this step the superclass's injected fields would remain unset.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutDetailCoursesModule object) {
    supertype.injectMembers(object);
  }

}
