/*
 * Persists each running figure of the current workout under its own key in one private
 * SharedPreferences file. A recorder writes the figures as they change, and a restarted process
 * can read them back. Numbers default to 0, text readings to NO_VALUE and free text to an empty
 * string. The group setters for heart rate, cadence, power and stride write all their values in
 * one edit. resetSensorStats clears those groups and leaves distance, calories, speed, steps and
 * photos in place.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The running stats of the workout being recorded, kept on the device so they survive the process
 * being killed. Sensor values that are shown as text (heart rate, power, willpower) are stored as
 * the strings shown, an en dash while there is no reading.
 */
@Singleton
public class RecordStatsStorage {
    private static final String PREF_NAME = "recordStatsStorage";
    /**
     * Text getters return this for a reading that was never stored or that resetSensorStats
     * removed, so the screen can show it as is.
     */
    private static final String NO_VALUE = "\u2013";

    /**
     * Key names are the names on disk; changing one makes a recovered workout read the default
     * instead of its stored value.
     */
    private static final String KEY_TOTAL_DISTANCE_METERS = "totalDistanceMeters";
    private static final String KEY_TOTAL_DISTANCE_METERS_OFFSET = "totalDistanceMetersOffset";
    private static final String KEY_TOTAL_CALORIES = "totalCalories";
    private static final String KEY_CUR_SPEED = "curSpeedMetersPerSec";
    private static final String KEY_AVG_SPEED = "avgSpeedMetersPerSec";
    private static final String KEY_MAX_SPEED = "maxSpeedMetersPerSec";
    private static final String KEY_MIN_SPEED = "minSpeedMetersPerSec";
    private static final String KEY_WORKOUT_PHOTO_URLS = "workoutPhotoUrls";
    private static final String KEY_TOTAL_STEPS = "totalSteps";
    private static final String KEY_HEART_RATE_INIT = "heartRateInit";
    private static final String KEY_HEART_RATE_AVG = "heartRateAvg";
    private static final String KEY_HEART_RATE_MAX = "heartRateMax";
    private static final String KEY_HEART_RATE_MIN = "heartRateMin";
    private static final String KEY_CADENCE_INIT = "cadenceInit";
    private static final String KEY_CADENCE_AVG = "cadenceAvg";
    private static final String KEY_CADENCE_MAX = "cadenceMax";
    private static final String KEY_CADENCE_MIN = "cadenceMin";
    private static final String KEY_POWER_INIT = "powerInit";
    private static final String KEY_POWER_AVG = "powerAvg";
    private static final String KEY_POWER_MAX = "powerMax";
    private static final String KEY_POWER_MIN = "powerMin";
    private static final String KEY_CUR_STRIDE_LENGTH = "curStrideLength";
    private static final String KEY_AVG_STRIDE_LENGTH = "avgStrideLength";
    private static final String KEY_WILL_POWER = "willPower";

    private final Context context;
    private SharedPreferences preferences;

    @Inject
    public RecordStatsStorage(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * Reads 0 until the first write; resetSensorStats leaves it alone.
     */
    public float getTotalDistanceMeters() {
        return getPreferences().getFloat(KEY_TOTAL_DISTANCE_METERS, 0f);
    }

    public void setTotalDistanceMeters(float totalDistanceMeters) {
        putFloat(KEY_TOTAL_DISTANCE_METERS, totalDistanceMeters);
    }

    /**
     * Distance a sensor had already counted when the workout started; its totals are taken
     * relative to it.
     */
    public float getTotalDistanceMetersOffset() {
        return getPreferences().getFloat(KEY_TOTAL_DISTANCE_METERS_OFFSET, 0f);
    }

    public void setTotalDistanceMetersOffset(float totalDistanceMetersOffset) {
        putFloat(KEY_TOTAL_DISTANCE_METERS_OFFSET, totalDistanceMetersOffset);
    }

    public int getTotalCalories() {
        return getPreferences().getInt(KEY_TOTAL_CALORIES, 0);
    }

    public void setTotalCalories(int totalCalories) {
        // RecordTimer writes this on each tick, pause and stop, but only when its calculator
        // returned a value.
        getPreferences().edit().putInt(KEY_TOTAL_CALORIES, totalCalories).apply();
    }

    public float getCurSpeedMetersPerSec() {
        return getPreferences().getFloat(KEY_CUR_SPEED, 0f);
    }

    public void setCurSpeedMetersPerSec(float curSpeedMetersPerSec) {
        putFloat(KEY_CUR_SPEED, curSpeedMetersPerSec);
    }

    public float getAvgSpeedMetersPerSec() {
        return getPreferences().getFloat(KEY_AVG_SPEED, 0f);
    }

    public void setAvgSpeedMetersPerSec(float avgSpeedMetersPerSec) {
        putFloat(KEY_AVG_SPEED, avgSpeedMetersPerSec);
    }

    public float getMaxSpeedMetersPerSec() {
        return getPreferences().getFloat(KEY_MAX_SPEED, 0f);
    }

    public void setMaxSpeedMetersPerSec(float maxSpeedMetersPerSec) {
        putFloat(KEY_MAX_SPEED, maxSpeedMetersPerSec);
    }

    public float getMinSpeedMetersPerSec() {
        return getPreferences().getFloat(KEY_MIN_SPEED, 0f);
    }

    /**
     * Comma separated urls of the photos taken during the workout.
     */
    public String getWorkoutPhotoUrls() {
        // Defaults to an empty string. Storing null removes the key, so this never returns null.
        return getPreferences().getString(KEY_WORKOUT_PHOTO_URLS, "");
    }

    public void setWorkoutPhotoUrls(String workoutPhotoUrls) {
        getPreferences().edit().putString(KEY_WORKOUT_PHOTO_URLS, workoutPhotoUrls).apply();
    }

    /**
     * Kept as text; a value that is not a number throws NumberFormatException, which callers
     * handle.
     */
    public int getTotalSteps() {
        // The default "0" parses to 0 on a first read. setTotalSteps stores String.valueOf, so any
        // value it writes always parses back.
        return Integer.parseInt(getPreferences().getString(KEY_TOTAL_STEPS, "0"));
    }

    public void setTotalSteps(int totalSteps) {
        getPreferences().edit().putString(KEY_TOTAL_STEPS, String.valueOf(totalSteps)).apply();
    }

    public String getHeartRateInit() {
        // Defaults to NO_VALUE. Passing null for this reading to setHeartRate removes the key, so
        // the getter returns NO_VALUE again.
        return getPreferences().getString(KEY_HEART_RATE_INIT, NO_VALUE);
    }

    public String getHeartRateAvg() {
        return getPreferences().getString(KEY_HEART_RATE_AVG, NO_VALUE);
    }

    public String getHeartRateMax() {
        return getPreferences().getString(KEY_HEART_RATE_MAX, NO_VALUE);
    }

    public String getHeartRateMin() {
        return getPreferences().getString(KEY_HEART_RATE_MIN, NO_VALUE);
    }

    /**
     * One editor and one apply, so the four values change in memory in a single commit.
     */
    public void setHeartRate(String init, String avg, String max, String min) {
        getPreferences().edit()
                .putString(KEY_HEART_RATE_INIT, init)
                .putString(KEY_HEART_RATE_AVG, avg)
                .putString(KEY_HEART_RATE_MAX, max)
                .putString(KEY_HEART_RATE_MIN, min)
                .apply();
    }

    /**
     * Cadence is stored as numbers, unlike heart rate and power, so it defaults to 0 rather than
     * NO_VALUE.
     */
    public int getCadenceInit() {
        return getPreferences().getInt(KEY_CADENCE_INIT, 0);
    }

    public int getCadenceAvg() {
        return getPreferences().getInt(KEY_CADENCE_AVG, 0);
    }

    public int getCadenceMax() {
        return getPreferences().getInt(KEY_CADENCE_MAX, 0);
    }

    public int getCadenceMin() {
        return getPreferences().getInt(KEY_CADENCE_MIN, 0);
    }

    public void setCadence(int init, int avg, int max, int min) {
        getPreferences().edit()
                .putInt(KEY_CADENCE_INIT, init)
                .putInt(KEY_CADENCE_AVG, avg)
                .putInt(KEY_CADENCE_MAX, max)
                .putInt(KEY_CADENCE_MIN, min)
                .apply();
    }

    public String getPowerInit() {
        return getPreferences().getString(KEY_POWER_INIT, NO_VALUE);
    }

    public String getPowerAvg() {
        return getPreferences().getString(KEY_POWER_AVG, NO_VALUE);
    }

    public String getPowerMax() {
        return getPreferences().getString(KEY_POWER_MAX, NO_VALUE);
    }

    /**
     * Writes all four power values in a single edit, as setHeartRate does.
     */
    public void setPower(String init, String avg, String max, String min) {
        getPreferences().edit()
                .putString(KEY_POWER_INIT, init)
                .putString(KEY_POWER_AVG, avg)
                .putString(KEY_POWER_MAX, max)
                .putString(KEY_POWER_MIN, min)
                .apply();
    }

    public float getCurStrideLength() {
        return getPreferences().getFloat(KEY_CUR_STRIDE_LENGTH, 0f);
    }

    public float getAvgStrideLength() {
        return getPreferences().getFloat(KEY_AVG_STRIDE_LENGTH, 0f);
    }

    /**
     * Writes both stride lengths in one edit; after resetSensorStats both read 0.
     */
    public void setStrideLength(float cur, float avg) {
        getPreferences().edit()
                .putFloat(KEY_CUR_STRIDE_LENGTH, cur)
                .putFloat(KEY_AVG_STRIDE_LENGTH, avg)
                .apply();
    }

    /**
     * Empty while no sensor reported willpower.
     */
    public String getWillPower() {
        // Unlike the other text readings this defaults to an empty string, not NO_VALUE, so a
        // check for emptiness tells whether a value was stored.
        return getPreferences().getString(KEY_WILL_POWER, "");
    }

    public void setWillPower(String willPower) {
        getPreferences().edit().putString(KEY_WILL_POWER, willPower).apply();
    }

    /**
     * Forgets the sensor readings of the last workout.
     */
    public void resetSensorStats() {
        // Removing the keys, rather than writing placeholders, brings each getter back to its
        // default: NO_VALUE for heart rate and power, 0 for cadence and stride, and an empty
        // string for willpower. Distance, its offset, calories, speed, steps and photo urls are
        // not touched.
        getPreferences().edit()
                .remove(KEY_HEART_RATE_INIT).remove(KEY_HEART_RATE_AVG)
                .remove(KEY_HEART_RATE_MAX).remove(KEY_HEART_RATE_MIN)
                .remove(KEY_CADENCE_INIT).remove(KEY_CADENCE_AVG)
                .remove(KEY_CADENCE_MAX).remove(KEY_CADENCE_MIN)
                .remove(KEY_POWER_INIT).remove(KEY_POWER_AVG)
                .remove(KEY_POWER_MAX).remove(KEY_POWER_MIN)
                .remove(KEY_CUR_STRIDE_LENGTH).remove(KEY_AVG_STRIDE_LENGTH)
                .remove(KEY_WILL_POWER)
                .apply();
    }

    /**
     * Shared by the float setters; each call writes one key in its own edit.
     */
    private void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    /**
     * Opens the file on first use and keeps it. Every getter and setter goes through here, so this
     * class needs no init call.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
