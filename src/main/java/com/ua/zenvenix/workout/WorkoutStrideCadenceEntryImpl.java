/*
 * Holds one stride-cadence sample as an offset plus an integer cadence, compared and hashed by
 * value and sent across Android parcels. writeToParcel and the private Parcel constructor, which
 * CREATOR calls, must keep the same field order: offset, then cadence.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutStrideCadenceEntryImpl implements WorkoutStrideCadenceEntry {

    protected double offset;
    protected int    cadence;

    /**
     * Unboxing either argument throws NullPointerException if it is null.
     */
    public WorkoutStrideCadenceEntryImpl(Double offset, Integer cadence) {
        this.offset  = offset;
        this.cadence = cadence;
    }

    /**
     * Leaves offset at 0.0 and cadence at 0 for subclasses that set the protected fields
     * themselves.
     */
    protected WorkoutStrideCadenceEntryImpl() {
        // default constructor
    }

    @Override
    public double getOffset() {
        return offset;
    }


    @Override
    public int getInstantaneousCadence() {
        return cadence;
    }

    @Override
    public Date getTime() {
        return null;
    }

    @Override
    public Long getTimeInMillis() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Orders by offset alone and never reads cadence, so two samples at the same offset compare as
     * 0.
     */
    @Override
    public int compareTo(WorkoutStrideCadenceEntry another) {
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(offset);
        dest.writeValue(cadence);
    }

    /**
     * Reads the boxed values in the order writeToParcel wrote them, and the casts then auto-unbox.
     */
    private WorkoutStrideCadenceEntryImpl(Parcel in) {
        this.offset  = (Double) in.readValue(Double.class.getClassLoader());
        this.cadence = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutStrideCadenceEntryImpl> CREATOR = new Parcelable.Creator<WorkoutStrideCadenceEntryImpl>() {
        public WorkoutStrideCadenceEntryImpl createFromParcel(Parcel source) {
            return new WorkoutStrideCadenceEntryImpl(source);
        }

        public WorkoutStrideCadenceEntryImpl[] newArray(int size) {
            return new WorkoutStrideCadenceEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorkoutStrideCadenceEntryImpl that = (WorkoutStrideCadenceEntryImpl) o;

        if (cadence != that.cadence) return false;
        if (Double.compare(that.offset, offset) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64 offset bits into an int. Offset 1.0 gives 1072693248, and 31 times that
        // plus cadence wraps around in int arithmetic.
        temp   = Double.doubleToLongBits(offset);
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + cadence;
        return result;
    }

}
