/*
 * Holds one position sample of a workout time series as an offset plus elevation, latitude and
 * longitude, each of which may be null. Entries order by offset alone. The Parcel carries all four
 * as tagged boxed values, so null readings come back as null. equals and hashCode treat a null
 * reading as equal only to null and hash it as 0.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WorkoutPositionEntryImpl implements WorkoutPositionEntry {

    protected double offset;
    /**
     * Boxed so that null can stand for a missing reading.
     */
    protected Double elevation;
    protected Double latitude;
    protected Double longitude;

    /**
     * The offset is unboxed, so a null offset throws NullPointerException; the others may be null.
     */
    public WorkoutPositionEntryImpl(Double offset, Double elevation, Double latitude, Double longitude) {
        this.offset = offset;
        this.elevation = elevation;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves offset at 0.0 and all three readings null.
     */
    protected WorkoutPositionEntryImpl() {
    }

    @Override
    public double getOffset() {
        return offset;
    }

    @Override
    public Double getElevation() {
        return elevation;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public Date getTime() {
        // Only the relative offset is kept, so there is no absolute time.
        return null;
    }

    @Override
    public Long getTimeInMillis() {
        return null;
    }

    @Override
    public int compareTo(WorkoutPositionEntry another) {
        // Position plays no part in the order; two samples at the same offset tie.
        return Double.compare(offset, another.getOffset());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.offset);
        // writeValue writes a null tag for a missing reading, and readValue turns it back into
        // null.
        dest.writeValue(this.elevation);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
    }

    private WorkoutPositionEntryImpl(Parcel in) {
        // The offset is cast and unboxed, so it must be written first and never as null; the other
        // three stay boxed.
        this.offset = (Double) in.readValue(Double.class.getClassLoader());
        this.elevation = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorkoutPositionEntryImpl> CREATOR = new Parcelable.Creator<WorkoutPositionEntryImpl>() {
        @Override
        public WorkoutPositionEntryImpl createFromParcel(Parcel source) {
            return new WorkoutPositionEntryImpl(source);
        }

        @Override
        public WorkoutPositionEntryImpl[] newArray(int size) {
            return new WorkoutPositionEntryImpl[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkoutPositionEntryImpl that = (WorkoutPositionEntryImpl) o;
        // Double.equals compares bits the same way Double.compare does, so NaN matches NaN, while
        // a null reading matches only another null.
        return Double.compare(that.offset, offset) == 0
                && (elevation == null ? that.elevation == null : elevation.equals(that.elevation))
                && (latitude == null ? that.latitude == null : latitude.equals(that.latitude))
                && (longitude == null ? that.longitude == null : longitude.equals(that.longitude));
    }

    @Override
    public int hashCode() {
        long temp = Double.doubleToLongBits(offset);
        int result = (int) (temp ^ (temp >>> 32));
        // A null reading adds 0 after the multiply; for example offset 0.0 with all readings null
        // hashes to 0.
        result = 31 * result + (elevation != null ? elevation.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }
}
