/*
 * Holds one timer-stop point of a workout as a relative offset plus a wall clock time, both stored
 * as primitive doubles, and carries it between Android components as a Parcelable. Ordering looks
 * only at the offset, while equals and hashCode use both fields, so two entries at the same offset
 * with different wall clock times compare as 0 yet are not equal. The parcel holds the offset
 * first and the wall clock seconds second, and the private Parcel constructor must read them back
 * in that order.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutTimerStopEntryImpl implements WorkoutTimerStopEntry {

    /**
     * The only sort key for compareTo; it also takes part in equals and hashCode.
     */
    protected double offset;
    protected double gmtSeconds;

    /**
     * Both arguments are unboxed, so null for either throws NullPointerException.
     */
    public WorkoutTimerStopEntryImpl(Double offset, Double gmtSeconds) {
        this.offset = offset;
        this.gmtSeconds = gmtSeconds;
    }

    /**
     * Leaves both fields at 0.0, for subclasses that fill the protected fields themselves.
     */
    protected WorkoutTimerStopEntryImpl() {
    }

    @Override
    public double getOffset() {
        return offset;
    }

    @Override
    public double getGmtSeconds() {
        return gmtSeconds;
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
    public int compareTo(WorkoutTimerStopEntry another) {
        // Double.compare gives a total order even for odd values: NaN ranks above every number and
        // -0.0 below 0.0.
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each double and tags it with its type, which readValue needs; the order
        // here must match the Parcel constructor.
        dest.writeValue(this.offset);
        dest.writeValue(this.gmtSeconds);
    }

    private WorkoutTimerStopEntryImpl(Parcel in) {
        // The cast holds because writeToParcel wrote a Double in this slot; unboxing then fills
        // the primitive field.
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.gmtSeconds = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutTimerStopEntryImpl> CREATOR = new Parcelable.Creator<WorkoutTimerStopEntryImpl>() {
        @Override
        public WorkoutTimerStopEntryImpl createFromParcel(Parcel source) {
            return new WorkoutTimerStopEntryImpl(source);
        }

        @Override
        public WorkoutTimerStopEntryImpl[] newArray(int size) {
            return new WorkoutTimerStopEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass is never equal to an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        WorkoutTimerStopEntryImpl that = (WorkoutTimerStopEntryImpl) o;
        // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as unequal to -0.0, which
        // matches the bit patterns hashCode uses.
        if (Double.compare(that.offset, offset) != 0) return false;
        return !(Double.compare(gmtSeconds, that.gmtSeconds) != 0);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(offset);
        // Folds the 64-bit pattern into 32 bits by XOR of its high and low halves, the same way
        // Double.hashCode does.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(gmtSeconds);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
