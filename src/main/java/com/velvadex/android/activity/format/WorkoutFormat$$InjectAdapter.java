/*
 * Supplies WorkoutFormat instances to Dagger. attach requests the members binding of NumberFormat,
 * and getDependencies lists it as the only member-injection dependency. get builds an object with
 * the no-argument constructor and passes it to injectMembers, which only fills the fields
 * inherited from NumberFormat. attach must run before get or injectMembers because both depend on
 * supertype.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger InjectAdapter for com.velvadex.android.activity.format.WorkoutFormat
 */
public final class WorkoutFormat$$InjectAdapter
        extends Binding<WorkoutFormat> {

    private Binding<NumberFormat> supertype;

    public WorkoutFormat$$InjectAdapter() {
        super("com.velvadex.android.activity.format.WorkoutFormat",
                "members/com.velvadex.android.activity.format.WorkoutFormat",
                false, WorkoutFormat.class);
    }

    @Override
    public void attach(Linker linker) {

        this.supertype = (Binding<NumberFormat>) linker
                .requestBinding("members/com.velvadex.android.activity.format.NumberFormat",
                        WorkoutFormat.class, getClass().getClassLoader(),
                        false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings,
                                Set<Binding<?>> injectMembersBindings) {

        injectMembersBindings.add(this.supertype);
    }

    @Override
    public WorkoutFormat get() {
        WorkoutFormat result = new WorkoutFormat();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutFormat object) {

        // No fields of WorkoutFormat itself are set here; injection is delegated to the
        // NumberFormat members binding.
        this.supertype.injectMembers(object);
    }

}
