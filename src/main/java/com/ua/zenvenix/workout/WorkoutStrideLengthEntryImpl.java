/*
 * Holds one stride-length sample as an offset paired with a length, both doubles, with value
 * equality, offset ordering and Android Parcel transport. Writing to and reading from a Parcel
 * must handle the offset before the stride length, and CREATOR is what the platform uses to
 * rebuild instances.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutStrideLengthEntryImpl implements WorkoutStrideLengthEntry {

    private double offset;
    private double strideLength;

    /**
     * Both boxed arguments are unboxed here, so a null throws NullPointerException.
     */
    public WorkoutStrideLengthEntryImpl(Double offset, Double strideLength) {
        this.offset = offset;
        this.strideLength = strideLength;
    }

    @Override
    public double getInstantaneousStrideLength () {
        return strideLength;
    }

    @Override
    public double getOffset() {
        return offset;
    }

    /**
     * No absolute time is stored. This method and getTimeInMillis both return null, which leaves
     * the offset as the only position.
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
    public int compareTo(WorkoutStrideLengthEntry another) {
        // Double.compare sorts -0.0 before 0.0 and NaN after every other value. The stride length
        // plays no part in the order.
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.offset);
        dest.writeValue(this.strideLength);
    }

    /**
     * The two readValue calls follow the same order as writeToParcel. Swapping them would silently
     * exchange offset and length, because both are Double.
     */
    private WorkoutStrideLengthEntryImpl(Parcel in) {
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.strideLength = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutStrideLengthEntryImpl> CREATOR = new Parcelable.Creator<WorkoutStrideLengthEntryImpl>() {
        public WorkoutStrideLengthEntryImpl createFromParcel(Parcel source) {
            return new WorkoutStrideLengthEntryImpl(source);
        }

        public WorkoutStrideLengthEntryImpl[] newArray(int size) {
            return new WorkoutStrideLengthEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorkoutStrideLengthEntryImpl that = (WorkoutStrideLengthEntryImpl) o;

        // Uses Double.compare rather than == so that NaN fields count as equal and 0.0 differs
        // from -0.0, which matches the bit-based hashCode.
        if (Double.compare(that.offset, offset) != 0) return false;
        if (Double.compare(that.strideLength, strideLength) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(offset);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(strideLength);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
