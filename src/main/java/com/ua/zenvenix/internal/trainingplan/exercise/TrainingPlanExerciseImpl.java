/*
 * Exercise within a training plan. It is filled either by Gson from JSON via the serialized names
 * or by TrainingPlanExerciseBuilderImpl through its package-visible fields, and it is carried
 * across Parcels. The constructor flag decides whether repetitions starts as an empty list or as
 * null. Two getters add fallbacks: a link id for a missing activity type, and UNKNOWN for a
 * missing type.
 */
package com.ua.zenvenix.internal.trainingplan.exercise;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;
import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetition;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanExerciseImpl extends ApiTransferObject implements TrainingPlanExercise {

    /**
     * Name of the link whose id is returned in place of activityType when that field is null.
     */
    protected static final String LINK_ACTIVITY_TYPE = "activity_type";

    @SerializedName("activity_type")
    String activityType;

    @SerializedName("type")
    TrainingPlanExerciseType type;

    @SerializedName("duration_total")
    Double durationTotal;

    @SerializedName("distance_total")
    Double distanceTotal;

    @SerializedName("speed_avg")
    Double speedAvg;

    @SerializedName("repetitions")
    List<TrainingPlanRepetition> repetitions;

    /**
     * Non-patch exercises get an empty list that can be appended to; patch exercises keep
     * repetitions null.
     */
    public TrainingPlanExerciseImpl(boolean isPatch) {
        if(!isPatch) {
            this.repetitions = new ArrayList<TrainingPlanRepetition>();
        }
    }

    @Override
    public String getActivityType() {
        // A stored activityType takes precedence; otherwise the id of the "activity_type" link is
        // returned.
        return (this.activityType == null) ? getLink(LINK_ACTIVITY_TYPE).getId() : this.activityType;
    }

    @Override
    public TrainingPlanExerciseType getType() {
        // Replaces a null type with UNKNOWN and keeps it. After this call, writeToParcel writes
        // UNKNOWN's ordinal instead of -1.
        if (this.type == null) {
            this.type = TrainingPlanExerciseType.UNKNOWN;
        }
        return this.type;
    }

    @Override
    public Double getDurationTotal() {
        return this.durationTotal;
    }

    @Override
    public Double getDistanceTotal() {
        return this.distanceTotal;
    }

    @Override
    public Double getSpeedAverage() {
        return this.speedAvg;
    }

    @Override
    public List<TrainingPlanRepetition> getRepetitions() {
        // Returns the internal list itself, so a caller's changes to it change this exercise.
        return this.repetitions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.activityType);
        // The enum is stored by ordinal, with -1 for null. Reordering the TrainingPlanExerciseType
        // constants changes what parceled values mean when they are read back.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeValue(this.durationTotal);
        dest.writeValue(this.distanceTotal);
        dest.writeValue(this.speedAvg);
        dest.writeList(this.repetitions);
    }

    protected TrainingPlanExerciseImpl(Parcel in) {
        super(in);

        this.activityType = in.readString();
        int typeOrdinal = in.readInt();
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.type = typeOrdinal == -1 ? null : TrainingPlanExerciseType.values()[typeOrdinal];
        this.durationTotal = (Double) in.readValue(Double.class.getClassLoader());
        this.distanceTotal = (Double) in.readValue(Double.class.getClassLoader());
        this.speedAvg = (Double) in.readValue(Double.class.getClassLoader());
        // A fresh list is created before readList fills it, so repetitions is non-null after a
        // restore.
        this.repetitions = new ArrayList<TrainingPlanRepetition>();
        in.readList(this.repetitions, TrainingPlanRepetition.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrainingPlanExerciseImpl> CREATOR = new Parcelable.Creator<TrainingPlanExerciseImpl>() {
        @Override
        public TrainingPlanExerciseImpl createFromParcel(Parcel source) {
            return new TrainingPlanExerciseImpl(source);
        }

        @Override
        public TrainingPlanExerciseImpl[] newArray(int size) {
            return new TrainingPlanExerciseImpl[size];
        }
    };
}
