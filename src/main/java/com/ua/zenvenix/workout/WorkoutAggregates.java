/*
 * Read-only set of workout summary values, parcelable so it can be written into a builder's
 * parcel, with one derived value, getIntensityAvg, computed from the average heart rate and a set
 * of heart rate zones.
 */
package com.ua.zenvenix.workout;

import android.os.Parcelable;

import com.ua.zenvenix.heartrate.HeartRateZones;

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

    /**
     * @return the average heart rate as a percentage of the maximum heart rate the zones end at,
     * or null without heart rate or zones.
     */
    default Double getIntensityAvg(HeartRateZones zones) {
        Integer avg = getHeartRateAvg();
        if (avg == null || zones == null || zones.getZones().isEmpty()) {
            return null;
        }
        // The end of the last zone in the list serves as the maximum heart rate; for example, an
        // average of 150 with a last zone ending at 200 gives 100.0 * 150 / 200 = 75.0.
        int max = zones.getZone(zones.getZones().size() - 1).getEnd();
        // A maximum of zero or below returns null instead of being divided by.
        return max <= 0 ? null : 100.0 * avg / max;
    }
}
