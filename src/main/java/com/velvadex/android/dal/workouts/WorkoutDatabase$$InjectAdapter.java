/*
 * Dagger binding that builds WorkoutDatabase. attach looks up the bindings it needs. get calls the
 * constructor with the application Context, then injectMembers fills the MmfSystemTime field and
 * hands the object to the AbstractDatabase members binding. The true flag passed to the superclass
 * constructor marks the binding as a singleton, which matches the class's @Singleton.
 */
package com.velvadex.android.dal.workouts;

import android.content.Context;

import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.dal.AbstractDatabase;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutDatabase$$InjectAdapter extends Binding<WorkoutDatabase> {
  private Binding<Context> contextBinding;
  private Binding<MmfSystemTime> mmfSystemTimeBinding;
  private Binding<AbstractDatabase> abstractDatabaseBinding;

  public WorkoutDatabase$$InjectAdapter() {
    super("com.velvadex.android.dal.workouts.WorkoutDatabase", "members/com.velvadex.android.dal.workouts.WorkoutDatabase", true, WorkoutDatabase.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WorkoutDatabase.class, getClass().getClassLoader());
    mmfSystemTimeBinding = (Binding<MmfSystemTime>) linker.requestBinding("com.velvadex.android.common.MmfSystemTime", WorkoutDatabase.class, getClass().getClassLoader());
    // Members binding of the superclass, so fields injected into AbstractDatabase are set as well;
    // only its injectMembers is ever called here.
    abstractDatabaseBinding = (Binding<AbstractDatabase>) linker.requestBinding("members/com.velvadex.android.dal.AbstractDatabase", WorkoutDatabase.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Context is a constructor argument, so it goes into getBindings; the MmfSystemTime field and
   * the superclass members are injected after construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    injectMembersBindings.add(mmfSystemTimeBinding);
    injectMembersBindings.add(abstractDatabaseBinding);
  }

  @Override public WorkoutDatabase get() {
    WorkoutDatabase result = new WorkoutDatabase(contextBinding.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(WorkoutDatabase object) {
    object.mmfSystemTime = mmfSystemTimeBinding.get();
    abstractDatabaseBinding.injectMembers(object);
  }
}
