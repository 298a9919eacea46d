/*
 * Holds one power sample as an offset from the workout start plus a value in watts, with no
 * absolute time. Entries sort by offset alone. Two entries are equal only when both numbers match
 * under Double.compare. The Parcel format carries entries across processes, and writeToParcel and
 * the private Parcel constructor must keep the same field order.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutPowerEntryImpl implements WorkoutPowerEntry {

    protected double offset;
    protected double power;

    /**
     * Both arguments are unboxed, so null for either throws NullPointerException.
     */
    public WorkoutPowerEntryImpl(Double offset, Double power) {
        this.offset = offset;
        this.power = power;
    }

    /**
     * Leaves both fields at 0.0. Only subclasses and code in this package can reach it.
     */
    protected WorkoutPowerEntryImpl() {
    }

    @Override
    public double getOffset() {
        return offset;
    }

    @Override
    public double getInstantaneousPower() {
        return power;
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

    /**
     * Orders by offset alone. Two entries at the same offset compare as 0 even when their power
     * differs and equals returns false.
     */
    @Override
    public int compareTo(WorkoutPowerEntry another) {
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both doubles are boxed and written with a type tag, so the reader must read them back as
        // Double in the same order: offset, then power.
        dest.writeValue(this.offset);
        dest.writeValue(this.power);
    }

    private WorkoutPowerEntryImpl(Parcel in) {
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.power = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutPowerEntryImpl> CREATOR = new Parcelable.Creator<WorkoutPowerEntryImpl>() {
        @Override
        public WorkoutPowerEntryImpl createFromParcel(Parcel source) {
            return new WorkoutPowerEntryImpl(source);
        }

        @Override
        public WorkoutPowerEntryImpl[] newArray(int size) {
            return new WorkoutPowerEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkoutPowerEntryImpl that = (WorkoutPowerEntryImpl) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches the
        // bit patterns that hashCode uses.
        if (Double.compare(that.offset, offset) != 0) return false;
        return !(Double.compare(power, that.power) != 0);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds each 64-bit pattern to 32 bits by XOR of its two halves, then mixes the results
        // with 31. For example, offset 0.0 folds to 0, so the hash is just the folded power bits.
        temp = Double.doubleToLongBits(offset);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(power);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
