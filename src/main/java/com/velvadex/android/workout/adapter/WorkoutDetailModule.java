/*
 * Base for one row of the workout detail list. It holds the row's model and reports a view type
 * and a fixed display slot; rows sort by that slot.
 */
package com.velvadex.android.workout.adapter;

import android.support.annotation.NonNull;

/**
 * WorkoutDetailRecyclerAdapter module base class
 *
 *
 */
public abstract class WorkoutDetailModule<T> implements Comparable<WorkoutDetailModule> {

    private T model;

    protected abstract int getType();

    protected abstract int getPosition();

    public T getModel() {
        return model;
    }

    @SuppressWarnings("unchecked")
    public WorkoutDetailModule updateModel(T model) {
        this.model = model;
        return this;
    }

    @Override
    public int compareTo(@NonNull WorkoutDetailModule another) {
        // A lower slot sorts first, and equal slots compare as 0.
        return (this.getPosition() < another.getPosition()) ? -1
                : (this.getPosition() > another.getPosition()) ? 1 : 0;
    }
}
