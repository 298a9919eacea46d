/*
 * Dagger binding that creates social modules and fills their inherited members. After attach
 * resolves the base module's members binding, get builds a new module through the protected
 * constructor and injectMembers passes it to that binding. The module declares no injected members
 * of its own.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutDetailSocialModule$$InjectAdapter extends Binding<WorkoutDetailSocialModule> {
    private Binding<WorkoutDetailModule> supertype;

    public WorkoutDetailSocialModule$$InjectAdapter() {
        super("com.velvadex.android.workout.adapter.WorkoutDetailSocialModule",
                "members/com.velvadex.android.workout.adapter.WorkoutDetailSocialModule", false,
                WorkoutDetailSocialModule.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<WorkoutDetailModule>) linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule",
                WorkoutDetailSocialModule.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Declares the base class's members binding so the linker resolves it before injection.
        injectMembersBindings.add(supertype);
    }

    @Override
    public WorkoutDetailSocialModule get() {
        WorkoutDetailSocialModule result = new WorkoutDetailSocialModule();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutDetailSocialModule object) {
        supertype.injectMembers(object);
    }
}
