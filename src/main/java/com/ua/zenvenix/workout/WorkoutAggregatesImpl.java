/*
 * Stores workout summary values as boxed numbers that stay null when absent. Gson fills the fields
 * from the JSON keys in the SerializedName annotations, WorkoutBuilderImpl in the same package
 * sets them directly, and the getters return them unchanged. For parcels, writeToParcel and the
 * private Parcel constructor handle all twenty-four fields in one fixed order, and writeValue and
 * readValue tag each value with its type, so null comes back as null rather than zero.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Workout summary values as the API sends them. Times are in seconds, distances in meters, speeds
 * in meters per second and energy in joules.
 */
public class WorkoutAggregatesImpl implements WorkoutAggregates {

    /**
     * Fields are package-private so WorkoutBuilderImpl can assign them without setters. Gson
     * matches on the annotation string, not the field name, so renaming a field leaves the JSON
     * unchanged, while editing the string changes which key is read.
     */
    @SerializedName("active_time_total")
    Double activeTimeTotal;

    @SerializedName("elapsed_time_total")
    Double elapsedTimeTotal;

    @SerializedName("distance_total")
    Double distanceTotal;

    @SerializedName("metabolic_energy_total")
    Double metabolicEnergyTotal;

    /**
     * The key is all lower case, willpower, unlike the camel-case field; the annotation is what
     * makes them match.
     */
    @SerializedName("willpower")
    Double willPower;

    /**
     * The Integer fields take whole numbers only; Gson rejects a JSON number with a fraction here
     * with a parse exception rather than rounding it.
     */
    @SerializedName("steps_total")
    Integer stepsTotal;

    @SerializedName("heartrate_max")
    Integer heartRateMax;

    @SerializedName("heartrate_min")
    Integer heartRateMin;

    @SerializedName("heartrate_avg")
    Integer heartRateAvg;

    @SerializedName("speed_max")
    Double speedMax;

    @SerializedName("speed_min")
    Double speedMin;

    @SerializedName("speed_avg")
    Double speedAvg;

    @SerializedName("cadence_max")
    Integer cadenceMax;

    @SerializedName("cadence_min")
    Integer cadenceMin;

    @SerializedName("cadence_avg")
    Integer cadenceAvg;

    @SerializedName("power_max")
    Double powerMax;

    @SerializedName("power_min")
    Double powerMin;

    @SerializedName("power_avg")
    Double powerAvg;

    @SerializedName("torque_max")
    Double torqueMax;

    @SerializedName("torque_min")
    Double torqueMin;

    @SerializedName("torque_avg")
    Double torqueAvg;

    @SerializedName("stride_length_max")
    Double strideLengthMax;

    @SerializedName("stride_length_min")
    Double strideLengthMin;

    @SerializedName("stride_length_avg")
    Double strideLengthAvg;

    /**
     * Gson and WorkoutBuilderImpl.getAggregates both create instances through this constructor,
     * which leaves every value null.
     */
    public WorkoutAggregatesImpl() {
    }

    /**
     * These getters return the stored box itself, null included, so a caller unboxing to double or
     * int must check for null first.
     */
    @Override
    public Double getActiveTimeTotal() {
        return activeTimeTotal;
    }

    @Override
    public Double getElapsedTimeTotal() {
        return elapsedTimeTotal;
    }

    @Override
    public Double getDistanceTotal() {
        return distanceTotal;
    }

    @Override
    public Double getMetabolicEnergyTotal() {
        return metabolicEnergyTotal;
    }

    @Override
    public Double getWillPower() {
        return willPower;
    }

    @Override
    public Integer getStepsTotal() {
        return stepsTotal;
    }

    @Override
    public Integer getHeartRateMax() {
        return heartRateMax;
    }

    @Override
    public Integer getHeartRateMin() {
        return heartRateMin;
    }

    @Override
    public Integer getHeartRateAvg() {
        return heartRateAvg;
    }

    @Override
    public Double getSpeedMax() {
        return speedMax;
    }

    @Override
    public Double getSpeedMin() {
        return speedMin;
    }

    @Override
    public Double getSpeedAvg() {
        return speedAvg;
    }

    @Override
    public Integer getCadenceMax() {
        return cadenceMax;
    }

    @Override
    public Integer getCadenceMin() {
        return cadenceMin;
    }

    @Override
    public Integer getCadenceAvg() {
        return cadenceAvg;
    }

    @Override
    public Double getPowerMax() {
        return powerMax;
    }

    @Override
    public Double getPowerMin() {
        return powerMin;
    }

    @Override
    public Double getPowerAvg() {
        return powerAvg;
    }

    @Override
    public Double getTorqueMax() {
        return torqueMax;
    }

    @Override
    public Double getTorqueMin() {
        return torqueMin;
    }

    @Override
    public Double getTorqueAvg() {
        return torqueAvg;
    }

    @Override
    public Double getStrideLengthMax() {
        return strideLengthMax;
    }

    @Override
    public Double getStrideLengthMin() {
        return strideLengthMin;
    }

    @Override
    public Double getStrideLengthAvg() {
        return strideLengthAvg;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each call writes a type tag and then the value, or only a null tag. The order here must
        // match the private constructor one for one: a field added or moved on one side only
        // shifts every later value, and an Integer landing where a Double is read, for example,
        // makes that cast throw ClassCastException.
        dest.writeValue(activeTimeTotal);
        dest.writeValue(elapsedTimeTotal);
        dest.writeValue(distanceTotal);
        dest.writeValue(metabolicEnergyTotal);
        dest.writeValue(willPower);
        dest.writeValue(stepsTotal);
        dest.writeValue(heartRateMax);
        dest.writeValue(heartRateMin);
        dest.writeValue(heartRateAvg);
        dest.writeValue(speedMax);
        dest.writeValue(speedMin);
        dest.writeValue(speedAvg);
        dest.writeValue(cadenceMax);
        dest.writeValue(cadenceMin);
        dest.writeValue(cadenceAvg);
        dest.writeValue(powerMax);
        dest.writeValue(powerMin);
        dest.writeValue(powerAvg);
        dest.writeValue(torqueMax);
        dest.writeValue(torqueMin);
        dest.writeValue(torqueAvg);
        dest.writeValue(strideLengthMax);
        dest.writeValue(strideLengthMin);
        dest.writeValue(strideLengthAvg);
    }

    /**
     * Only CREATOR calls this. Each cast must match the type written at the same position; the
     * loader passed is not needed for boxed numbers, which readValue recognises by their tag.
     */
    private WorkoutAggregatesImpl(Parcel in) {
        activeTimeTotal = (Double) in.readValue(Double.class.getClassLoader());
        elapsedTimeTotal = (Double) in.readValue(Double.class.getClassLoader());
        distanceTotal = (Double) in.readValue(Double.class.getClassLoader());
        metabolicEnergyTotal = (Double) in.readValue(Double.class.getClassLoader());
        willPower = (Double) in.readValue(Double.class.getClassLoader());
        stepsTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        heartRateMax = (Integer) in.readValue(Integer.class.getClassLoader());
        heartRateMin = (Integer) in.readValue(Integer.class.getClassLoader());
        heartRateAvg = (Integer) in.readValue(Integer.class.getClassLoader());
        speedMax = (Double) in.readValue(Double.class.getClassLoader());
        speedMin = (Double) in.readValue(Double.class.getClassLoader());
        speedAvg = (Double) in.readValue(Double.class.getClassLoader());
        cadenceMax = (Integer) in.readValue(Integer.class.getClassLoader());
        cadenceMin = (Integer) in.readValue(Integer.class.getClassLoader());
        cadenceAvg = (Integer) in.readValue(Integer.class.getClassLoader());
        powerMax = (Double) in.readValue(Double.class.getClassLoader());
        powerMin = (Double) in.readValue(Double.class.getClassLoader());
        powerAvg = (Double) in.readValue(Double.class.getClassLoader());
        torqueMax = (Double) in.readValue(Double.class.getClassLoader());
        torqueMin = (Double) in.readValue(Double.class.getClassLoader());
        torqueAvg = (Double) in.readValue(Double.class.getClassLoader());
        strideLengthMax = (Double) in.readValue(Double.class.getClassLoader());
        strideLengthMin = (Double) in.readValue(Double.class.getClassLoader());
        strideLengthAvg = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR; newArray only makes an empty typed array.
     */
    public static final Parcelable.Creator<WorkoutAggregatesImpl> CREATOR = new Parcelable.Creator<WorkoutAggregatesImpl>() {
        @Override
        public WorkoutAggregatesImpl createFromParcel(Parcel source) {
            return new WorkoutAggregatesImpl(source);
        }

        @Override
        public WorkoutAggregatesImpl[] newArray(int size) {
            return new WorkoutAggregatesImpl[size];
        }
    };
}
