/*
 * Stores one cadence sample as an offset and an integer cadence, and orders samples by offset
 * through compareTo. It carries no absolute time, so getTime and getTimeInMillis return null.
 * Parcelling writes both fields as boxed values, and the private Parcel constructor reads them
 * back in the same order.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutCyclingCadenceEntryImpl implements WorkoutCyclingCadenceEntry {

    protected double offset;
    protected int cadence;

    /**
     * Both arguments are unboxed, so passing null for either throws NullPointerException.
     */
    public WorkoutCyclingCadenceEntryImpl(Double offset, Integer cadence){
        this.offset = offset;
        this.cadence = cadence;
    }

    /**
     * Leaves offset at 0.0 and cadence at 0.
     */
    protected WorkoutCyclingCadenceEntryImpl() {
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

    @Override
    public int compareTo(WorkoutCyclingCadenceEntry another) {
        // Orders entries by offset only. Double.compare places NaN after every other offset and
        // puts -0.0 before 0.0.
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which lets readValue below rebuild a Double
        // and an Integer.
        dest.writeValue(this.offset);
        dest.writeValue(this.cadence);
    }

    private WorkoutCyclingCadenceEntryImpl(Parcel in) {
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.cadence = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutCyclingCadenceEntryImpl> CREATOR = new Parcelable.Creator<WorkoutCyclingCadenceEntryImpl>() {
        @Override
        public WorkoutCyclingCadenceEntryImpl createFromParcel(Parcel source) {
            return new WorkoutCyclingCadenceEntryImpl(source);
        }

        @Override
        public WorkoutCyclingCadenceEntryImpl[] newArray(int size) {
            return new WorkoutCyclingCadenceEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorkoutCyclingCadenceEntryImpl that = (WorkoutCyclingCadenceEntryImpl) o;

        if (cadence != that.cadence) return false;
        // Double.compare is used instead of == so that NaN offsets equal each other, which keeps
        // equals consistent with the bit-based hashCode.
        if (Double.compare(that.offset, offset) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(offset);
        // Folds the 64 bits of the offset into 32 by XORing the high and low halves, then mixes in
        // cadence with the multiplier 31.
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + cadence;
        return result;
    }
}
