package com.velvadex.android.workout;

import dagger.internal.Binding;

/**
 * A binding from {@code @Injects}-annotated constructors and their fields to their factory.
 *
 * This code is generated. Edits will be lost on the next code generation.
 *
 */
public final class WorkoutDetailModel$$InjectAdapter extends Binding<WorkoutDetailModel> {

    /**
     *  Creates a new binding to the {@code @Injects}-annotated constructor.
     */
    public WorkoutDetailModel$$InjectAdapter() {
        // Registers the key under the class name and a members key. The false argument marks the
        // binding as not a singleton, so each get() returns a new model.
        super("com.velvadex.android.workout.WorkoutDetailModel", "members/com.velvadex.android.workout.WorkoutDetailModel", false, WorkoutDetailModel.class);
    }

    /**
     * Returns a fully-constructed instance of {@code WorkoutDetailModel}.
     */
    @Override
    public WorkoutDetailModel get() {
        // Calls the no-argument constructor, so every field starts null and every loaded flag
        // false.
        WorkoutDetailModel result = new WorkoutDetailModel();
        return result;
    }

}
