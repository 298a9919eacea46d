/*
 * Persists the timer's flags and three timestamps in one private SharedPreferences file, one key
 * each, and opens the file on first use through getPreferences. RecordTimer writes them through
 * separate setters and reads them back on every call instead of caching them, so this file decides
 * whether a workout is recording or paused. Flags default to false and times to 0 until they are
 * written, and again after clear.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The record timer's state kept on the device, so a workout survives the process being killed and
 * is picked up again by RecordManager.checkRecovery().
 * Times are wall clock milliseconds. The moving start time is moved forward by the length of each
 * pause, so (pause time - moving start time) is always the time spent moving.
 */
@Singleton
public class RecordTimerStorage {
    /**
     * Key names are the names on disk; renaming one leaves a workout stored under the old names
     * unreadable on recovery.
     */
    private static final String PREF_NAME = "recordTimerStorage";
    private static final String KEY_RECORDING_WORKOUT = "recordingWorkout";
    private static final String KEY_USER_PAUSED = "userPaused";
    private static final String KEY_AUTO_PAUSED = "autoPaused";
    private static final String KEY_ACTUAL_START_TIME = "actualStartTime";
    private static final String KEY_MOVING_START_TIME = "movingStartTime";
    private static final String KEY_PAUSE_TIME = "pauseTime";

    private final Context context;
    private SharedPreferences preferences;

    @Inject
    public RecordTimerStorage(@ForApplication Context context) {
        this.context = context;
    }

    public boolean isRecordingWorkout() {
        return getPreferences().getBoolean(KEY_RECORDING_WORKOUT, false);
    }

    /**
     * Each setter commits its own edit with apply: memory changes at once and the disk write
     * follows in the background.
     */
    public void setRecordingWorkout(boolean recordingWorkout) {
        getPreferences().edit().putBoolean(KEY_RECORDING_WORKOUT, recordingWorkout).apply();
    }

    /**
     * True while the user paused the workout (the pause button, a remote or the notification).
     */
    public boolean isUserPaused() {
        return getPreferences().getBoolean(KEY_USER_PAUSED, false);
    }

    /**
     * The two pause flags are independent and can both be true; RecordTimer treats the workout as
     * paused if either one is.
     */
    public void setUserPaused(boolean userPaused) {
        getPreferences().edit().putBoolean(KEY_USER_PAUSED, userPaused).apply();
    }

    /**
     * True while auto pause stopped the timer because the user stood still.
     */
    public boolean isAutoPaused() {
        return getPreferences().getBoolean(KEY_AUTO_PAUSED, false);
    }

    public void setAutoPaused(boolean autoPaused) {
        getPreferences().edit().putBoolean(KEY_AUTO_PAUSED, autoPaused).apply();
    }

    /**
     * When the workout was started, never moved by pauses.
     */
    public long getActualStartTime() {
        // getTotalMsec does not use this value; it reads only the moving start and pause times.
        return getPreferences().getLong(KEY_ACTUAL_START_TIME, 0);
    }

    public void setActualStartTime(long actualStartTime) {
        getPreferences().edit().putLong(KEY_ACTUAL_START_TIME, actualStartTime).apply();
    }

    /**
     * The start time moved forward by every pause so far.
     */
    public long getMovingStartTime() {
        return getPreferences().getLong(KEY_MOVING_START_TIME, 0);
    }

    public void setMovingStartTime(long movingStartTime) {
        getPreferences().edit().putLong(KEY_MOVING_START_TIME, movingStartTime).apply();
    }

    /**
     * When the current pause began; once the workout stopped, when it stopped.
     */
    public long getPauseTime() {
        return getPreferences().getLong(KEY_PAUSE_TIME, 0);
    }

    public void setPauseTime(long pauseTime) {
        getPreferences().edit().putLong(KEY_PAUSE_TIME, pauseTime).apply();
    }

    /**
     * Forgets the workout's timer state.
     */
    public void clear() {
        // Removes every key in this file, so all getters return their defaults: not recording, not
        // paused and times of 0.
        getPreferences().edit().clear().apply();
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
