/*
 * Holds a training plan goal, a type and a numeric value, bound by Gson to the type and value keys
 * and passed between Android components as a Parcel. It has no parent state, so its parcel holds
 * only the type's ordinal (or -1) followed by the value.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.goal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;

/**
 * Represents a goal related to a TrainingPlan Program
 * 
 */
public class TrainingPlanGoalImpl implements TrainingPlanGoal {

    @SerializedName("type")
    TrainingPlanGoalType type;
    @SerializedName("value")
    Double value;

    public TrainingPlanGoalImpl() {

    }

    @Override
    public TrainingPlanGoalType getType() {
        // A type absent from the JSON leaves the field null, and the getter then stores UNKNOWN so
        // callers never see null. writeToParcel reads the field directly, so a goal whose getter
        // was never called is parcelled as -1 and comes back with a null type.
        if (type == null) type = TrainingPlanGoalType.UNKNOWN;
        return type;
    }

    public void setType(TrainingPlanGoalType type) {
        this.type = type;
    }

    @Override
    public Double getValue() {
        return value;
    }

    public void setValue(double value) {
        // Takes a primitive, so the value cannot be reset to null through this setter.
        this.value = value;
    }

    /** Parcelable methods **/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the ordinal with -1 for null. The constructor indexes values() with it, so the
        // enum order must be the same when writing and reading.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // writeValue tags the value with its type and accepts null, so no presence byte is needed
        // and readValue returns null for a null value.
        dest.writeValue(this.value);
    }

    protected TrainingPlanGoalImpl(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : TrainingPlanGoalType.values()[tmpType];
        this.value = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrainingPlanGoalImpl> CREATOR = new Parcelable.Creator<TrainingPlanGoalImpl>() {
        @Override
        public TrainingPlanGoalImpl createFromParcel(Parcel source) {
            return new TrainingPlanGoalImpl(source);
        }

        @Override
        public TrainingPlanGoalImpl[] newArray(int size) {
            return new TrainingPlanGoalImpl[size];
        }
    };

	
}
