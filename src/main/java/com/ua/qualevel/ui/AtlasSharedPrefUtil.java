/*
 * Keeps a single first-time-user flag in a private preferences file. The flag defaults to true
 * when it is absent, so both a fresh install and a removal bring back the first-time state.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the shoe screens.
 */
public class AtlasSharedPrefUtil {

    private static final String PREFS_NAME = "atlas_ui_prefs";
    private static final String KEY_FIRST_TIME_USER = "first_time_user";

    /**
     * @return true until {@link #setFirstTimeUserCompleted(Context)} is called for this user
     */
    public static boolean isFirstTimeUser(Context context) {
        return getPrefs(context).getBoolean(KEY_FIRST_TIME_USER, true);
    }

    /**
     * Marks the first time experience (e.g. the jump test carousel) as seen.
     */
    public static void setFirstTimeUserCompleted(Context context) {
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // following isFirstTimeUser call already sees false.
        getPrefs(context).edit().putBoolean(KEY_FIRST_TIME_USER, false).apply();
    }

    /**
     * Forgets the first time state, e.g. on logout, so the next user sees it again.
     */
    public static void removeFirstTimeUser(Context context) {
        getPrefs(context).edit().remove(KEY_FIRST_TIME_USER).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        // Uses the application context, so every caller reaches the same preferences and no
        // Activity reference is held.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
