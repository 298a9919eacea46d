/*
 * Creates WorkoutConverter instances for the dependency graph. attach looks up the WorkoutManager
 * binding. get builds the converter with its no-argument constructor and then calls injectMembers,
 * which sets the package-visible workoutManager field. attach must run before get or
 * injectMembers, because the binding field is null until then.
 */
package com.velvadex.android.dal.workouts.pending;

import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.velvadex.android.dal.workouts.pending.WorkoutConverter}.
 */
public final class WorkoutConverter$$InjectAdapter extends Binding<WorkoutConverter> {

    private Binding<WorkoutManager> workoutManager;

    @SuppressWarnings("unchecked")
    public WorkoutConverter$$InjectAdapter() {
        super("com.velvadex.android.dal.workouts.pending.WorkoutConverter", "members/com.velvadex.android.dal.workouts.pending.WorkoutConverter", false, WorkoutConverter.class);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        workoutManager = (Binding<WorkoutManager>)linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutConverter.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Listed only as a members-injection dependency, since the manager arrives through a field
        // and not through a constructor argument.
        injectMembersBindings.add(workoutManager);
    }

    @Override public WorkoutConverter get() {
        WorkoutConverter result = new WorkoutConverter();
        injectMembers(result);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override public void injectMembers(WorkoutConverter object) {
        object.workoutManager = workoutManager.get();
    }

}
