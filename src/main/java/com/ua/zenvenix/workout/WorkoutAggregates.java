package com.ua.zenvenix.workout;

import android.os.Parcelable;

/**
 * The summary values of a workout. Every value is null when the workout has none.
 */
public interface WorkoutAggregates extends Parcelable {

    Double getActiveTimeTotal();

    Double getElapsedTimeTotal();

    Double getDistanceTotal();

    Double getMetabolicEnergyTotal();

    Double getWillPower();

    Integer getStepsTotal();

    Integer getHeartRateMax();

    Integer getHeartRateMin();

    Integer getHeartRateAvg();

    Double getSpeedMax();

    Double getSpeedMin();

    Double getSpeedAvg();

    Integer getCadenceMax();

    Integer getCadenceMin();

    Integer getCadenceAvg();

    Double getPowerMax();

    Double getPowerMin();

    Double getPowerAvg();

    Double getTorqueMax();

    Double getTorqueMin();

    Double getTorqueAvg();

    Double getStrideLengthMax();

    Double getStrideLengthMin();

    Double getStrideLengthAvg();
}
