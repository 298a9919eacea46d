/*
 * Holds one repetition of a training-plan exercise, filled by Gson from JSON and carried between
 * components in an Android Parcel. Fields are package-private and set only by Gson or the parcel
 * constructor. The getters expose them; intensity gets a default when read, and the two flags
 * start as false.
 */
package com.ua.zenvenix.internal.trainingplan.repetition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.trainingplan.repetition.intensity.TrainingPlanRepetitionIntensity;

public class TrainingPlanRepetitionImpl implements TrainingPlanRepetition {

    /**
     * Measurements stay boxed Doubles, so a field absent from the JSON remains null rather than 0.
     */
    @SerializedName("duration")
    Double duration;

    @SerializedName("distance")
    Double distance;

    @SerializedName("speed")
    Double speed;

    @SerializedName("intensity")
    TrainingPlanRepetitionIntensity intensity;

    @SerializedName("cool_down")
    Boolean coolDown = false;

    @SerializedName("warm_up")
    Boolean warmUp = false;

    /**
     * Gson uses this no-argument constructor, which keeps coolDown and warmUp at false when the
     * JSON omits them.
     */
    public TrainingPlanRepetitionImpl() {
    }

    @Override
    public Double getDuration() {
        return duration;
    }

    @Override
    public Double getDistance() {
        return distance;
    }

    @Override
    public Double getSpeed() {
        return speed;
    }

    @Override
    public TrainingPlanRepetitionIntensity getIntensity() {
        // A missing intensity is replaced by UNKNOWN and stored, so later calls and a later
        // writeToParcel see UNKNOWN instead of null.
        if (intensity == null) {
            intensity = TrainingPlanRepetitionIntensity.UNKNOWN;
        }
        return intensity;
    }

    @Override
    public Boolean isCoolDown() {
        return coolDown;
    }

    @Override
    public Boolean isWarmUp() {
        return warmUp;
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.duration);
        dest.writeValue(this.distance);
        dest.writeValue(this.speed);
        dest.writeValue(this.intensity);
        // Each flag is written as one byte, with null sent as 0, so a null flag comes back from
        // the parcel as false.
        dest.writeByte(coolDown == null ? (byte) 0 : coolDown ? (byte) 1 : (byte) 0);
        dest.writeByte(warmUp != null && warmUp ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing one side without the
     * other shifts every later value.
     */
    private TrainingPlanRepetitionImpl(Parcel in) {
        this.duration = (Double) in.readValue(null);
        this.distance = (Double) in.readValue(null);
        this.speed = (Double) in.readValue(null);
        // The enum's class loader lets readValue resolve the intensity constant; the Doubles need
        // none because they are platform types.
        this.intensity = (TrainingPlanRepetitionIntensity) in.readValue(TrainingPlanRepetitionIntensity.class.getClassLoader());
        this.coolDown = in.readByte() != 0;
        this.warmUp = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TrainingPlanRepetitionImpl> CREATOR = new Parcelable.Creator<TrainingPlanRepetitionImpl>() {
        public TrainingPlanRepetitionImpl createFromParcel(Parcel source) {
            return new TrainingPlanRepetitionImpl(source);
        }

        public TrainingPlanRepetitionImpl[] newArray(int size) {
            return new TrainingPlanRepetitionImpl[size];
        }
    };

    //endregion

    }
