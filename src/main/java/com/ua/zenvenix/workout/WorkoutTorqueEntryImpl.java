/*
 * Holds one torque sample of a workout as a relative offset plus the torque value, both as
 * primitive doubles, and passes it between Android components as a Parcelable. Ordering uses only
 * the offset, while equals and hashCode compare both fields, so two samples at the same offset
 * with different torque sort as equal but are not equal objects. writeToParcel puts the offset
 * first and the torque second, and the private Parcel constructor reads them back in that same
 * order.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutTorqueEntryImpl implements WorkoutTorqueEntry {

    /**
     * Sort key for compareTo, and one of the two fields in equals and hashCode.
     */
    protected double offset;
    protected double torque;

    /**
     * Both arguments are unboxed, so null for either throws NullPointerException.
     */
    public WorkoutTorqueEntryImpl(Double offset, Double torque) {
        this.offset = offset;
        this.torque = torque;
    }

    /**
     * Both fields stay 0.0; subclasses set the protected fields directly.
     */
    protected WorkoutTorqueEntryImpl() {
    }

    @Override
    public double getOffset() {
        return offset;
    }

    @Override
    public double getInstantaneousTorque() {
        return torque;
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
    public int compareTo(WorkoutTorqueEntry another) {
        // Double.compare orders every value, NaN included, so sorting a list of samples never hits
        // an inconsistent comparison.
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is boxed and written with a type tag; swapping these two lines without
        // changing the reader would swap offset and torque.
        dest.writeValue(this.offset);
        dest.writeValue(this.torque);
    }

    private WorkoutTorqueEntryImpl(Parcel in) {
        // The slot was written as a Double, so the cast holds and unboxing fills the primitive
        // field.
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.torque = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutTorqueEntryImpl> CREATOR = new Parcelable.Creator<WorkoutTorqueEntryImpl>() {
        @Override
        public WorkoutTorqueEntryImpl createFromParcel(Parcel source) {
            return new WorkoutTorqueEntryImpl(source);
        }

        @Override
        public WorkoutTorqueEntryImpl[] newArray(int size) {
            return new WorkoutTorqueEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A subclass instance never equals an instance of this class, because classes must match
        // exactly.
        if (o == null || getClass() != o.getClass()) return false;
        WorkoutTorqueEntryImpl that = (WorkoutTorqueEntryImpl) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, keeping equals in
        // line with the bit-based hashCode.
        if (Double.compare(that.offset, offset) != 0) return false;
        return !(Double.compare(torque, that.torque) != 0);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(offset);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(torque);
        // Combines the second field's folded bits with the first using the multiplier 31.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
