/*
 * A parcelable holder for one step-count sample that keeps its offset into the workout and the
 * steps so far. Entries sort by offset and are compared and hashed by both values.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutStepsEntryImpl implements WorkoutStepsEntry {

    protected double offset;
    protected int steps;

    /**
     * Both boxed arguments are unboxed into primitive fields, so a null offset or steps throws
     * NullPointerException here.
     */
    public WorkoutStepsEntryImpl(Double offset, Integer steps) {
        this.offset = offset;
        this.steps = steps;
    }

    protected WorkoutStepsEntryImpl() {
    }

    @Override
    public double getOffset() {
        return offset;
    }

    @Override
    public int getSteps() {
        return steps;
    }

    @Override
    public Date getTime() {
        // Only the offset is kept, so no absolute time is available and both time getters answer
        // null.
        return null;
    }

    @Override
    public Long getTimeInMillis() {
        return null;
    }

    @Override
    public int compareTo(WorkoutStepsEntry another) {
        // Orders by offset alone: two entries at the same offset compare as 0 even when their
        // steps differ and equals tells them apart.
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each boxed value; the private constructor must read
        // them back in this same order, offset then steps.
        dest.writeValue(this.offset);
        dest.writeValue(this.steps);
    }

    private WorkoutStepsEntryImpl(Parcel in) {
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.steps = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutStepsEntryImpl> CREATOR = new Parcelable.Creator<WorkoutStepsEntryImpl>() {
        @Override
        public WorkoutStepsEntryImpl createFromParcel(Parcel source) {
            return new WorkoutStepsEntryImpl(source);
        }

        @Override
        public WorkoutStepsEntryImpl[] newArray(int size) {
            return new WorkoutStepsEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkoutStepsEntryImpl that = (WorkoutStepsEntryImpl) o;
        // Double.compare makes NaN equal to itself and 0.0 differ from -0.0, which matches the bit
        // pattern hashCode uses.
        if (Double.compare(that.offset, offset) != 0) return false;
        return !(steps != that.steps);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64 offset bits into an int, then mixes in steps: offset 0.0 with 5 steps
        // hashes to 0 * 31 + 5 = 5.
        temp = Double.doubleToLongBits(offset);
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + steps;
        return result;
    }
}
