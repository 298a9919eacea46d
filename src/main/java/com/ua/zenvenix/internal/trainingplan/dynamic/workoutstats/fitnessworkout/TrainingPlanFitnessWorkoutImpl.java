/*
 * Holds one fitness workout's duration, distance and timestamp, read from JSON by Gson through the
 * serialized names, and carries them across Android Parcels. The base ApiTransferObject supplies
 * the links that getRef reads. It also parcels its own state ahead of the three fields here, so
 * both sides of the parcel code start with the super call.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.fitnessworkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class TrainingPlanFitnessWorkoutImpl extends ApiTransferObject implements TrainingPlanFitnessWorkout {

    /**
     * Boxed so that a value missing from the JSON stays null. The setter takes a primitive, so it
     * can never reset this field to null.
     */
    @SerializedName("duration")
    Double duration;

    @SerializedName("distance")
    Double distance;

    @SerializedName("date_time")
    String dateTime;


    public TrainingPlanFitnessWorkoutImpl() {
    }

    @Override
    public Double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    @Override
    public Double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public TrainingPlanFitnessWorkoutRef getRef() {
        // Returns null when there is no "self" link; otherwise the link's href is wrapped in a
        // ref.
        Link link = getLink("self");
        return (link == null) ? null : new TrainingPlanFitnessWorkoutRef(link.getHref());
    }

    private TrainingPlanFitnessWorkoutImpl(Parcel in) {
        super(in);
        // Reads must mirror writeToParcel exactly: base state, then duration, distance, dateTime.
        // readValue gives back null wherever writeValue wrote null.
        this.duration = (Double) in.readValue(Double.class.getClassLoader());
        this.distance = (Double) in.readValue(Double.class.getClassLoader());
        this.dateTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue is used rather than writeDouble so that a null Double survives the round
        // trip.
        dest.writeValue(this.duration);
        dest.writeValue(this.distance);
        dest.writeString(this.dateTime);
    }

    public static final Parcelable.Creator<TrainingPlanFitnessWorkoutImpl> CREATOR = new Parcelable.Creator<TrainingPlanFitnessWorkoutImpl>() {
        @Override
        public TrainingPlanFitnessWorkoutImpl createFromParcel(Parcel source) {
            return new TrainingPlanFitnessWorkoutImpl(source);
        }

        @Override
        public TrainingPlanFitnessWorkoutImpl[] newArray(int size) {
            return new TrainingPlanFitnessWorkoutImpl[size];
        }
    };
}
