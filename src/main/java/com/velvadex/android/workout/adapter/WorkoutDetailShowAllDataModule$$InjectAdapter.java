/*
 * Dagger binding that builds show-all-data modules and injects their members. attach must run
 * first: it fetches the members binding of the base module class, and both get and injectMembers
 * use it, so calling them before attach fails on a null field.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings({"rawtypes"})
public final class WorkoutDetailShowAllDataModule$$InjectAdapter extends Binding<WorkoutDetailShowAllDataModule> {
    private Binding<WorkoutDetailModule> supertype;

    public WorkoutDetailShowAllDataModule$$InjectAdapter() {
        // Registers the class under its key and members key and marks it as not a singleton, so
        // each get returns a new module.
        super("com.velvadex.android.workout.adapter.WorkoutDetailShowAllDataModule",
                "members/com.velvadex.android.workout.adapter.WorkoutDetailShowAllDataModule", false,
                WorkoutDetailShowAllDataModule.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<WorkoutDetailModule>) linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule",
                WorkoutDetailShowAllDataModule.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the base class's members are a dependency; the no-argument constructor needs no
        // provision binding.
        injectMembersBindings.add(supertype);
    }

    @Override
    public WorkoutDetailShowAllDataModule get() {
        WorkoutDetailShowAllDataModule result = new WorkoutDetailShowAllDataModule();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutDetailShowAllDataModule object) {
        supertype.injectMembers(object);
    }
}
