/*
 * Parcelable holder for a program's min, max and recommended lengths. Gson fills it from the
 * matching JSON keys, and CREATOR rebuilds it from a parcel.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The range a program allows for one of its lengths (days per week, weeks): smallest, largest and
 * recommended value.
 */
public class TrainingPlanDurationDescriptor implements Parcelable {

    /**
     * The fields are boxed Integers, so each stays null when its key is missing from the JSON.
     */
    @SerializedName("min")
    Integer min;
    @SerializedName("max")
    Integer max;
    @SerializedName("recommended")
    Integer recommended;

    public TrainingPlanDurationDescriptor() {
    }

    public Integer getMin() {
        return min;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getRecommended() {
        return recommended;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each value's type along with it, so nulls survive the round trip. The
        // write order min, max, recommended must match the order the parcel constructor reads
        // them.
        dest.writeValue(this.min);
        dest.writeValue(this.max);
        dest.writeValue(this.recommended);
    }

    protected TrainingPlanDurationDescriptor(Parcel in) {
        // Reads in the same order the values were written; swapping two of these lines would swap
        // the two fields.
        this.min = (Integer) in.readValue(Integer.class.getClassLoader());
        this.max = (Integer) in.readValue(Integer.class.getClassLoader());
        this.recommended = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrainingPlanDurationDescriptor> CREATOR = new Parcelable.Creator<TrainingPlanDurationDescriptor>() {
        @Override
        public TrainingPlanDurationDescriptor createFromParcel(Parcel source) {
            return new TrainingPlanDurationDescriptor(source);
        }

        @Override
        public TrainingPlanDurationDescriptor[] newArray(int size) {
            return new TrainingPlanDurationDescriptor[size];
        }
    };
}
