/*
 * Dagger binding for WorkoutDetailSplitsGraphStickyHeaderModule. It works like the splits graph
 * module's binding: attach requests the WorkoutDetailModule members binding, get builds a new
 * instance and then injects it, and injectMembers hands injection to that supertype binding.
 * Because get and injectMembers both use the supertype binding, attach has to run first.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutDetailSplitsGraphStickyHeaderModule$$InjectAdapter extends Binding<WorkoutDetailSplitsGraphStickyHeaderModule>  {
  private Binding<WorkoutDetailModule> supertype;

  public WorkoutDetailSplitsGraphStickyHeaderModule$$InjectAdapter() {
    // The singleton flag is false, so every get returns a separate instance.
    super("com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphStickyHeaderModule", "members/com.velvadex.android.workout.adapter.WorkoutDetailSplitsGraphStickyHeaderModule", false, WorkoutDetailSplitsGraphStickyHeaderModule.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<WorkoutDetailModule>)linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule", WorkoutDetailSplitsGraphStickyHeaderModule.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is the only dependency, and it is listed for members injection only.
    injectMembersBindings.add(supertype);
  }
  @Override
  public WorkoutDetailSplitsGraphStickyHeaderModule get() {
    WorkoutDetailSplitsGraphStickyHeaderModule result = new WorkoutDetailSplitsGraphStickyHeaderModule();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(WorkoutDetailSplitsGraphStickyHeaderModule object) {
    // Fields are injected only through WorkoutDetailModule, since this class declares none.
    supertype.injectMembers(object);
  }
}
