/*
 * Holds one heart-rate sample of a workout time series as an offset from the start and a
 * beats-per-minute count, ordered by offset and sent as a Parcel. The Parcel constructor reads
 * offset and then bpm, mirroring writeToParcel. equals and hashCode use the same two fields, so
 * equal entries always hash alike.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutHeartRateEntryImpl implements WorkoutHeartRateEntry {

    protected double offset;
    protected int bpm;

    /**
     * Both arguments are unboxed, so null for either throws NullPointerException.
     */
    public WorkoutHeartRateEntryImpl(Double offset, Integer bpm) {
        this.offset = offset;
        this.bpm = bpm;
    }

    /**
     * Leaves offset at 0.0 and bpm at 0.
     */
    protected WorkoutHeartRateEntryImpl() {
    }

    @Override
    public double getOffset() {
        return offset;
    }

    @Override
    public int getBpm() {
        return bpm;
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
    public int compareTo(WorkoutHeartRateEntry another) {
        // Only the offset decides the order, so samples taken at the same offset tie whatever
        // their bpm.
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.offset);
        // The int is boxed to an Integer and tagged, so the Parcel constructor must cast it back
        // to Integer and not to Double.
        dest.writeValue(this.bpm);
    }

    private WorkoutHeartRateEntryImpl(Parcel in) {
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.bpm = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutHeartRateEntryImpl> CREATOR = new Parcelable.Creator<WorkoutHeartRateEntryImpl>() {
        @Override
        public WorkoutHeartRateEntryImpl createFromParcel(Parcel source) {
            return new WorkoutHeartRateEntryImpl(source);
        }

        @Override
        public WorkoutHeartRateEntryImpl[] newArray(int size) {
            return new WorkoutHeartRateEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkoutHeartRateEntryImpl that = (WorkoutHeartRateEntryImpl) o;
        if (Double.compare(that.offset, offset) != 0) return false;
        // The offset is compared bitwise through Double.compare, while bpm is a plain int
        // comparison.
        return !(bpm != that.bpm);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(offset);
        result = (int) (temp ^ (temp >>> 32));
        // The bpm value goes straight into the hash; for example offset 0.0 with bpm 60 gives 31 *
        // 0 + 60 = 60.
        result = 31 * result + bpm;
        return result;
    }
}
