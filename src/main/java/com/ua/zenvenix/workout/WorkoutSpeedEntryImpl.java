/*
 * A workout speed sample: an offset in time from the workout start and a speed, ordered by offset,
 * passed through a Parcel and compared by value. The clock-time getters return null, so only the
 * offset places a sample in time.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutSpeedEntryImpl implements WorkoutSpeedEntry {

    protected double offset;
    protected double speed;

    /**
     * The boxed arguments are unboxed here, so a null offset or speed throws a
     * NullPointerException.
     */
    public WorkoutSpeedEntryImpl(Double offset, Double speed) {
        this.offset = offset;
        this.speed = speed;
    }

    protected WorkoutSpeedEntryImpl() {
    }

    @Override
    public double getOffset() {
        return offset;
    }

    @Override
    public double getInstantaneousSpeed() {
        return speed;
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
    public int compareTo(WorkoutSpeedEntry another) {
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order, offset first, so the two
        // orders must match.
        dest.writeValue(this.offset);
        dest.writeValue(this.speed);
    }

    private WorkoutSpeedEntryImpl(Parcel in) {
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.speed = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutSpeedEntryImpl> CREATOR = new Parcelable.Creator<WorkoutSpeedEntryImpl>() {
        @Override
        public WorkoutSpeedEntryImpl createFromParcel(Parcel source) {
            return new WorkoutSpeedEntryImpl(source);
        }

        @Override
        public WorkoutSpeedEntryImpl[] newArray(int size) {
            return new WorkoutSpeedEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkoutSpeedEntryImpl that = (WorkoutSpeedEntryImpl) o;
        // Double.compare makes NaN equal to NaN, which agrees with hashCode's doubleToLongBits.
        if (Double.compare(that.offset, offset) != 0) return false;
        return !(Double.compare(speed, that.speed) != 0);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(offset);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(speed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
