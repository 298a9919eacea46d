/*
 * Holds the fitness details of a training plan program (level, workout, distance and duration),
 * filled by Gson from the JSON keys named in the annotations and carried between Android
 * components as a Parcel. It extends ApiTransferObject, whose links back getWorkout and whose
 * state is written and read first in the parcel methods. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.fitness;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanFitnessLevel;

/**
 * Represents fitness information related to a TrainingPlan Program
 * 
 */
public class TrainingPlanFitnessImpl extends ApiTransferObject implements TrainingPlanFitness {

    /**
     * Name of the link whose href getWorkout returns.
     */
    public static final String LINK_WORKOUT = "workout";

    @SerializedName("level")
    TrainingPlanFitnessLevel level;
    @SerializedName("workout")
    String workout;
    /**
     * Distance and duration are boxed, so a key missing from the JSON stays null instead of
     * becoming 0.
     */
    @SerializedName("distance")
    Double distance;
    @SerializedName("duration")
    Double duration;

    public TrainingPlanFitnessImpl() {

    }

    @Override
    public TrainingPlanFitnessLevel getLevel() {
        return level;
    }

    public void setLevel(TrainingPlanFitnessLevel level) {
        this.level = level;
    }

    @Override
    public String getworkout() {
        // Returns the workout string bound from the JSON key, not the link href that getWorkout
        // returns.
        return workout;
    }

    public void setWorkout(String workout) {
        this.workout = workout;
    }

    @Override
    public Double getDistance() {
        return distance;
    }

    /**
     * Takes a primitive, so distance cannot be set back to null through this setter.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public Double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    @Override
    public String getWorkout() {
        // The value comes from the links held by the parent, so it is null when there is no
        // workout link even if the workout field is set.
        Link link = this.getLink(LINK_WORKOUT);
        return link == null ? null : link.getHref();
    }

    /** Parcel Implementation **/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's state goes first, and the Parcel constructor calls super(in) first to
        // consume it.
        super.writeToParcel(dest, flags);
        // Stores the enum's ordinal, with -1 standing for null. The reader indexes values() with
        // it, so the constant order must match on both sides; for example, the second constant is
        // written as 1 and read back as values()[1].
        dest.writeInt(this.level == null ? -1 : this.level.ordinal());
        dest.writeString(this.workout);
        // A presence byte (0 or 1) comes before each optional Double, and the value is written
        // only when the byte is 1. The constructor reads the byte first to decide whether to read
        // a value.
        dest.writeByte((byte) (this.distance == null ? 0 : 1));
        if (this.distance != null) dest.writeValue(this.distance);
        dest.writeByte((byte) (this.duration == null ? 0 : 1));
        if (this.duration != null) dest.writeValue(this.duration);
    }

    protected TrainingPlanFitnessImpl(Parcel in) {
        super(in);
        int tmpLevel = in.readInt();
        this.level = tmpLevel == -1 ? null : TrainingPlanFitnessLevel.values()[tmpLevel];
        this.workout = in.readString();
        boolean distance = in.readByte() != 0;
        // When the presence byte is 0, nothing more was written, so the field is left null and the
        // read position stays aligned for the next field.
        if (distance) this.distance = (Double) in.readValue(Double.class.getClassLoader());
        boolean duration = in.readByte() != 0;
        if (duration) this.duration = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrainingPlanFitnessImpl> CREATOR = new Parcelable.Creator<TrainingPlanFitnessImpl>() {
        @Override
        public TrainingPlanFitnessImpl createFromParcel(Parcel source) {
            return new TrainingPlanFitnessImpl(source);
        }

        @Override
        public TrainingPlanFitnessImpl[] newArray(int size) {
            return new TrainingPlanFitnessImpl[size];
        }
    };
}
