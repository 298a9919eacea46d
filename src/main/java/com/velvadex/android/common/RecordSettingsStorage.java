/*
 * Reads and writes a few recording switches in one private SharedPreferences file; each switch is
 * a boolean that defaults to false until it is set. Every getter and setter goes through
 * getPreferences, which opens the file on first use, so calling init only moves that first open to
 * start-up. Setters use apply, which updates the values in memory at once and writes them to disk
 * in the background.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's recording preferences kept on the device: auto pause, showing speed instead of pace,
 * the GPS help prompt after a workout and the profile prompt.
 */
@Singleton
public class RecordSettingsStorage {
    /**
     * The file name and keys are the names on disk; renaming one leaves the values stored under
     * the old name unread.
     */
    private static final String PREF_NAME = "recordSettings";
    private static final String KEY_USE_AUTO_PAUSE = "useAutoPause";
    private static final String KEY_SPEED_OVERRIDE = "speedOverride";
    private static final String KEY_SHOW_LEARN_MORE_GPS = "showLearnMoreGps";
    /**
     * This flag is kept separate from the show flag: setting one never changes the other, so a
     * caller can read both.
     */
    private static final String KEY_HIDE_LEARN_MORE_GPS = "hideLearnMoreGps";
    private static final String KEY_SKIP_PROFILE_PROMPT = "skipProfilePrompt";

    private final Context context;
    private SharedPreferences preferences;

    @Inject
    public RecordSettingsStorage(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * Opens the stored preferences; called when the application starts, before any other call.
     */
    public void init() {
        getPreferences();
    }

    public boolean isUseAutoPause() {
        return getPreferences().getBoolean(KEY_USE_AUTO_PAUSE, false);
    }

    public void setUseAutoPause(boolean useAutoPause) {
        getPreferences().edit().putBoolean(KEY_USE_AUTO_PAUSE, useAutoPause).apply();
    }

    /**
     * True when the user asked to see speed rather than pace for every activity type.
     */
    public boolean isSpeedOverride() {
        return getPreferences().getBoolean(KEY_SPEED_OVERRIDE, false);
    }

    public void setSpeedOverride(boolean speedOverride) {
        getPreferences().edit().putBoolean(KEY_SPEED_OVERRIDE, speedOverride).apply();
    }

    /**
     * True when the GPS help should be offered after the next workout.
     */
    public boolean isShowLearnMoreGps() {
        return getPreferences().getBoolean(KEY_SHOW_LEARN_MORE_GPS, false);
    }

    public void setShowLearnMoreGps(boolean showLearnMoreGps) {
        getPreferences().edit().putBoolean(KEY_SHOW_LEARN_MORE_GPS, showLearnMoreGps).apply();
    }

    /**
     * True once the user chose never to see the GPS help again.
     */
    public boolean isHideLearnMoreGps() {
        return getPreferences().getBoolean(KEY_HIDE_LEARN_MORE_GPS, false);
    }

    public void setHideLearnMoreGps(boolean hideLearnMoreGps) {
        getPreferences().edit().putBoolean(KEY_HIDE_LEARN_MORE_GPS, hideLearnMoreGps).apply();
    }

    public void setSkipProfilePrompt(boolean skipProfilePrompt) {
        getPreferences().edit().putBoolean(KEY_SKIP_PROFILE_PROMPT, skipProfilePrompt).apply();
    }

    /**
     * The platform returns the same instance for the same name within a process, so two threads
     * opening it together at worst assign the field twice.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
