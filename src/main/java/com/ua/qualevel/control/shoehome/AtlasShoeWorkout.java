/*
 * Holds one shoe workout for the shoe home screen and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order. A null time
 * travels as a presence flag followed by a placeholder long.
 */
package com.ua.qualevel.control.shoehome;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A workout recorded with a shoe, as the shoe home screen lists it: distance in meters, active
 * time in seconds, average cadence in steps per minute per foot, start date in milliseconds.
 */
public class AtlasShoeWorkout implements Parcelable {

    private String workoutId;
    private String name;
    private long date;
    /**
     * Boxed so that an unknown time can stay null; the parcel code keeps that null across a round
     * trip.
     */
    private Long time;
    private double totalDistance;
    private int cadence;
    private int activityIconResource;

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public int getActivityIconResource() {
        return activityIconResource;
    }

    public void setActivityIconResource(int activityIconResource) {
        this.activityIconResource = activityIconResource;
    }

    public AtlasShoeWorkout() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workoutId);
        dest.writeString(name);
        dest.writeLong(date);
        // Writes the presence flag first and then the value, so the reader can restore null. For
        // example, a null time writes 0 and then 0L, and reading it back gives null.
        dest.writeInt(time != null ? 1 : 0);
        dest.writeLong(time != null ? time : 0L);
        dest.writeDouble(totalDistance);
        dest.writeInt(cadence);
        dest.writeInt(activityIconResource);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later field.
     */
    protected AtlasShoeWorkout(Parcel in) {
        workoutId = in.readString();
        name = in.readString();
        date = in.readLong();
        boolean hasTime = in.readInt() == 1;
        // The placeholder long is always read, even when time is absent, so the next field stays
        // aligned.
        long timeValue = in.readLong();
        time = hasTime ? timeValue : null;
        totalDistance = in.readDouble();
        cadence = in.readInt();
        activityIconResource = in.readInt();
    }

    /**
     * Parcel uses this to rebuild workouts; newArray only allocates the typed array.
     */
    public static final Parcelable.Creator<AtlasShoeWorkout> CREATOR = new Parcelable.Creator<AtlasShoeWorkout>() {
        @Override
        public AtlasShoeWorkout createFromParcel(Parcel source) {
            return new AtlasShoeWorkout(source);
        }

        @Override
        public AtlasShoeWorkout[] newArray(int size) {
            return new AtlasShoeWorkout[size];
        }
    };
}
