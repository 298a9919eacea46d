/*
 * Caches per-device stats, firmware info and sync flags in a SharedPreferences file whose name is
 * the prefix plus the device address, so each paired device keeps its own values. Callers
 * construct it with a Context and call init with the address before any read or write, because
 * every accessor goes through the lazily opened file. Update methods fold in data from three
 * sources: gear records from the account, life stats read from the device, and parsed workout
 * files. Getters return null for keys never written where the type allows it, and zero, false or
 * true defaults elsewhere.
 */
package com.velvadex.android.activity.device.atlas;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvadex.android.common.MmfLogger;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.workout.AtlasWorkout;
import com.ua.zenvenix.gear.user.UserGear;

import java.util.List;

public class DeviceWrapperCache {

    public static final String TOTAL_DISTANCE = "total_distance";

    public static final String LIFETIME_ACTIVE_TIME = "lifetime_active_time";

    public static final String LIFETIME_WORKOUT_TIME = "lifetime_workout_time";

    public static final String WORKOUT_DISTANCE = "workout_distance";

    public static final String WORKOUT_STEPS = "workout_steps";

    public static final String USER_GEAR_ID = "user_gear_id";

    private static final String PREF_NAME = "atlasLifetimeStats_";

    private static final String TAG = "AtlasLifetimeStatsManager";

    private static final String LIFETIME_STEPS = "lifetimeSteps";

    private static final String BATTERY = "battery";

    private static final String FIRMWARE = "firmware";

    private static final String CURRENT_DISTANCE = "currentDistance";

    private static final String WORKOUT_DURATION = "workoutDuration";

    private static final String TARGET_DISTANCE = "targetDistance";

    private static final String KEY_FORCE_AUTO_START = "force_auto_start";

    private static final String FIRMWARE_IN_DATA_SOURCE_PREFIX = "FirmwareInDataSource_";

    private static final String LAST_WORKOUT_READ_DATE = "lastWorkoutReadDate";

    private static final String LAST_IMPORT_SUCCESS_DATE = "lastImportSuccess";

    private static final String SHOULD_UPDATE_SETUP_DATA = "should_update_setup_data";

    private static final String FIRMWARE_HARD_RESET_COUNT = "firmware_hard_reset_count";

    private static final String FIRMWARE_SOFT_RESET_COUNT = "firmware_soft_reset_count";

    private static final String FIRMWARE_FAILED_WRITE_TRANSACTIONS = "firmware_failed_write_transactions";
    /**
     * Held only to open the preferences file; nothing is read from disk until init or the first
     * accessor runs.
     */
    private Context context;
    private String deviceAddress;
    /**
     * Opened once and reused; a later init with another address keeps this first file because
     * getSharedPrefs only opens when the field is null.
     */
    private SharedPreferences sharedPreferences;

    public DeviceWrapperCache(Context context) {
        this.context = context;
    }

    /**
     * Opening the file here fixes its name; if any accessor ran before this, the name was built
     * from a null address and reads "atlasLifetimeStats_null".
     */
    public void init(String deviceAddress){
        this.deviceAddress = deviceAddress;
        getSharedPrefs();
    }

    /**
     * Merges a gear record through one editor applied once at the end; a null record changes
     * nothing.
     */
    public void updateFromUserGear(UserGear userGear){
        if (userGear != null){
            SharedPreferences.Editor editor = getSharedPrefs().edit();
            // Target distance mirrors the record exactly, so a missing value clears any cached one
            // rather than keeping it.
            if (userGear.getTargetDistance() != null) {
                editor.putFloat(TARGET_DISTANCE, userGear.getTargetDistance().floatValue());
            } else {
                editor.remove(TARGET_DISTANCE);
            }

            // Distance and duration only ever grow: with 12.5 cached and 10 reported, 12.5 stays;
            // with 10 cached and 12.5 reported, 12.5 is written.
            if (userGear.getCurrentDistance() != null) {
                // Only update if value is larger
                if (getCurrentDistance() == null || getCurrentDistance() < userGear.getCurrentDistance()) {
                    editor.putFloat(CURRENT_DISTANCE, userGear.getCurrentDistance().floatValue());
                }
            }

            if (userGear.getCurrentTimeSeconds() != null) {
                // Only update if value is larger
                if (getWorkoutDuration() == null || getWorkoutDuration() < userGear.getCurrentTimeSeconds().intValue()) {
                    editor.putFloat(WORKOUT_DURATION, userGear.getCurrentTimeSeconds().floatValue() );
                }
            }

            // The gear id is written only when the record has one and it differs from the cached
            // id, so an empty id never erases a stored one.
            if (!TextUtils.isEmpty(userGear.getRef().getId())) {
                if (TextUtils.isEmpty(getUserGearId()) || !userGear.getRef().getId().equals(getUserGearId()))
                    editor.putString(USER_GEAR_ID, userGear.getRef().getId());
            }
            editor.apply();
        }
    }

    public void updateFromAtlasLifeStats(AtlasLifeStats atlasLifeStats){
        if (atlasLifeStats == null){
            MmfLogger.error("Cannot update from null Life stats");
        }else{
            // Each stat goes through its own editor, so the five values are applied as five
            // separate writes.
            getSharedPrefs().edit().putInt(LIFETIME_STEPS, atlasLifeStats.getLifetimeSteps()).apply();
            getSharedPrefs().edit().putInt(LIFETIME_ACTIVE_TIME, atlasLifeStats.getLifetimeActiveTime()).apply();
            getSharedPrefs().edit().putInt(LIFETIME_WORKOUT_TIME, atlasLifeStats.getLifetimeWorkoutTime()).apply();
            getSharedPrefs().edit().putInt(WORKOUT_DISTANCE, atlasLifeStats.getWorkoutDistance()).apply();
            getSharedPrefs().edit().putInt(WORKOUT_STEPS, atlasLifeStats.getWorkoutSteps()).apply();
        }
    }

    public int getLifetimeActiveTime(){
        return getSharedPrefs().getInt(LIFETIME_ACTIVE_TIME, 0);
    }

    public int getLifetimeWorkoutTime(){
        return getSharedPrefs().getInt(LIFETIME_WORKOUT_TIME, 0);
    }

    public int getWorkoutDistance(){
        return getSharedPrefs().getInt(WORKOUT_DISTANCE, 0);
    }

    public int getWorkoutSteps(){
        return getSharedPrefs().getInt(WORKOUT_STEPS, 0);
    }

    public void updateFromFirmwareRead(String firmware){
        getSharedPrefs().edit().putString(FIRMWARE, firmware).apply();
    }

    public void updateFromBatteryRead(int percent){
        getSharedPrefs().edit().putInt(BATTERY, percent).apply();
    }

    public boolean isForceAutoStartEnabled() {
        return getSharedPrefs().getBoolean(KEY_FORCE_AUTO_START, false);
    }

    public void updateForceAutoStart(boolean enable) {
        getSharedPrefs().edit().putBoolean(KEY_FORCE_AUTO_START, enable).apply();
    }

    /**
     * Adds each valid workout's duration and distance to the cached totals, starting from zero
     * when nothing is cached; with 600 cached and workouts of 300 (valid) and 200 (invalid), 900
     * is stored.
     */
    public void updateFromAtlasWorkoutFile(List<AtlasWorkout> workouts){
        float duration = getWorkoutDuration() != null ? getWorkoutDuration().floatValue() : 0;
        float distance = getCurrentDistance() != null ? getCurrentDistance().floatValue() : 0;
        for (AtlasWorkout currentWorkout : workouts){
            if (currentWorkout.isValid()){
                duration += currentWorkout.getDuration();
                distance += currentWorkout.getDistance();
            }
        }
        // Both keys are written even for an empty list, which creates them at zero if they were
        // absent and makes the getters stop returning null.
        getSharedPrefs().edit()
                .putFloat(WORKOUT_DURATION, duration)
                .putFloat(CURRENT_DISTANCE, distance)
                .apply();
    }

    /**
     * Returns null rather than zero when no life stats have been stored, so callers can tell
     * never-read from a real zero.
     */
    public Integer getLifetimeSteps(){
        if (getSharedPrefs().contains(LIFETIME_STEPS))
            return getSharedPrefs().getInt(LIFETIME_STEPS, 0);
        return null;
    }

    public Integer getBatteryLevel() {
        // Unlike the other nullable getters this never returns null: an unread battery level comes
        // back as 0.
        return getSharedPrefs().getInt(BATTERY, 0);
    }

    public String getFirmware(){
        return getSharedPrefs().getString(FIRMWARE, null);
    }

    /**
     * Stored as a float and widened to Double on read, so precision is that of a float.
     */
    public Double getWorkoutDuration(){
        if (getSharedPrefs().contains(WORKOUT_DURATION))
            return (double) getSharedPrefs().getFloat(WORKOUT_DURATION, 0);
        return null;
    }

    public Double getTargetDistance(){
        if (getSharedPrefs().contains(TARGET_DISTANCE))
            return (double) getSharedPrefs().getFloat(TARGET_DISTANCE, 0);
        return null;
    }

    public Double getCurrentDistance(){
        if (getSharedPrefs().contains(CURRENT_DISTANCE))
            return (double) getSharedPrefs().getFloat(CURRENT_DISTANCE, 0);
        return null;
    }

    public String getUserGearId(){
        if (getSharedPrefs().contains(USER_GEAR_ID))
            return getSharedPrefs().getString(USER_GEAR_ID, null);
        return null;
    }

    /**
     * Flags are keyed by serial number, so one device file can hold separate flags for several
     * serials; an unseen serial reads false.
     */
    public boolean isFirmwareVersionInDataSource(String serialNumber) {
        String key = FIRMWARE_IN_DATA_SOURCE_PREFIX + serialNumber;
        return getSharedPrefs().getBoolean(key, false);
    }

    public void setFirmwareVersionInDataSource(String serialNumber){
        String key = FIRMWARE_IN_DATA_SOURCE_PREFIX + serialNumber;
        getSharedPrefs().edit().putBoolean(key, true).apply();
    }

    public void setLastWorkoutReadDate(long lastTime) {
        getSharedPrefs().edit().putLong(LAST_WORKOUT_READ_DATE, lastTime).apply();
    }

    public long getLastWorkoutReadDate() {
        return getSharedPrefs().getLong(LAST_WORKOUT_READ_DATE, 0);
    }

    public void setLastImportSuccessDate(long lastTime) {
        getSharedPrefs().edit().putLong(LAST_IMPORT_SUCCESS_DATE, lastTime).apply();
    }

    public long getLastImportSuccessDate() {
        return getSharedPrefs().getLong(LAST_IMPORT_SUCCESS_DATE, 0);
    }

    /**
     * Clears the whole file, not only life stats: firmware, flags, dates, reset counters and the
     * gear id are all removed.
     */
    public void clearCachedLifeStats(){
        SharedPreferences sharedPreferences = getSharedPrefs();
        if (sharedPreferences != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        }
    }


    public boolean shouldUpdateAtlasSetupData() {
        // Defaults to true, so a new or cleared file asks for setup data to be sent until it is
        // set to false.
        return getSharedPrefs().getBoolean(SHOULD_UPDATE_SETUP_DATA, true);
    }

    public void setShouldUpdateAtlasSetupData(boolean shouldUpdate) {
        getSharedPrefs().edit().putBoolean(SHOULD_UPDATE_SETUP_DATA, shouldUpdate).apply();
    }

    private SharedPreferences getSharedPrefs(){
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREF_NAME + deviceAddress, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * SharedPreferences has no double type, so the raw IEEE-754 bits are stored as a long to keep
     * full precision.
     */
    public void setTotalDistance(double totalDistance) {
        getSharedPrefs().edit().putLong(TOTAL_DISTANCE, Double.doubleToLongBits(totalDistance)).apply();
    }

    public double getTotalDistance() {
        // A missing key yields the long 0, whose bits decode to 0.0.
        return Double.longBitsToDouble(getSharedPrefs().getLong(TOTAL_DISTANCE, 0));
    }

    public int getFirmwareHardResetCount() {
        return getSharedPrefs().getInt(FIRMWARE_HARD_RESET_COUNT, 0);
    }

    public int getFirmwareSoftResetCount() {
        return getSharedPrefs().getInt(FIRMWARE_SOFT_RESET_COUNT, 0);
    }

    public int getFirmwareFailedWriteTransactions() {
        return getSharedPrefs().getInt(FIRMWARE_FAILED_WRITE_TRANSACTIONS, 0);
    }

    /**
     * All three counters go through one editor, so they are applied together.
     */
    public void setResetCounterInfo(int hardResets, int softResets, int failedWriteTransactions) {
        getSharedPrefs().edit()
                .putInt(FIRMWARE_HARD_RESET_COUNT, hardResets)
                .putInt(FIRMWARE_SOFT_RESET_COUNT, softResets)
                .putInt(FIRMWARE_FAILED_WRITE_TRANSACTIONS, failedWriteTransactions)
                .apply();
    }
}
