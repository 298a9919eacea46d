/*
 * Holds one distance sample of a workout time series as an offset from the start and a distance,
 * ordered by offset and sent between components as a Parcel. The Parcel constructor must read
 * offset and then distance, in the same order writeToParcel writes them. equals and hashCode both
 * look at the exact bits of the two doubles, so they agree with each other.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutDistanceEntryImpl implements WorkoutDistanceEntry {

    protected double offset;
    protected double distance;

    /**
     * Both arguments are unboxed, so null for either throws NullPointerException.
     */
    public WorkoutDistanceEntryImpl(Double offset, Double distance) {
        this.offset = offset;
        this.distance = distance;
    }

    /**
     * Leaves offset and distance at 0.0.
     */
    protected WorkoutDistanceEntryImpl() {
    }

    @Override
    public double getOffset() {
        return offset;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    /**
     * Only a relative offset is kept; absolute time is always null.
     */
    @Override
    public Date getTime() {
        return null;
    }

    @Override
    public Long getTimeInMillis() {
        return null;
    }

    @Override
    public int compareTo(WorkoutDistanceEntry another) {
        // Only the offset decides the order, so two entries with the same offset tie even when
        // their distances differ; Double.compare also puts NaN after every number and -0.0 before
        // 0.0.
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the double and writes a type tag before it, which readValue needs in
        // order to give back a Double.
        dest.writeValue(this.offset);
        dest.writeValue(this.distance);
    }

    private WorkoutDistanceEntryImpl(Parcel in) {
        // The casts unbox into the primitive fields and depend on the values arriving in the order
        // offset, distance.
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.distance = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutDistanceEntryImpl> CREATOR = new Parcelable.Creator<WorkoutDistanceEntryImpl>() {
        @Override
        public WorkoutDistanceEntryImpl createFromParcel(Parcel source) {
            return new WorkoutDistanceEntryImpl(source);
        }

        @Override
        public WorkoutDistanceEntryImpl[] newArray(int size) {
            return new WorkoutDistanceEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkoutDistanceEntryImpl that = (WorkoutDistanceEntryImpl) o;
        // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, matching the
        // bit-based hashCode.
        if (Double.compare(that.offset, offset) != 0) return false;
        return !(Double.compare(distance, that.distance) != 0);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(offset);
        // Folds the 64 bits of the double into an int by XOR-ing the high half into the low half.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
