/*
 * Process-wide singleton for the jump test debug flag. setContext must be called before reads or
 * writes have any effect: until then the flag reads as false and writes are dropped. Every public
 * method is synchronized on the instance, so setContext never interleaves with a read or write of
 * the flag.
 */
package com.ua.qualevel.control.jumptest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the jump test debug tool, kept in shared preferences of the context it is given.
 */
public class AtlasJumpTestDebugToolPreferenceManager {

    private static final String PREFS_NAME = "atlas_jump_test_debug_tool";
    private static final String KEY_SHOW_RAW_VALUES = "show_raw_values";

    private static final AtlasJumpTestDebugToolPreferenceManager INSTANCE = new AtlasJumpTestDebugToolPreferenceManager();

    private Context context;

    private AtlasJumpTestDebugToolPreferenceManager() {
    }

    public static AtlasJumpTestDebugToolPreferenceManager sharedInstance() {
        return INSTANCE;
    }

    public synchronized void setContext(Context context) {
        // Stores the application context; passing null clears it, and the flag then reads false
        // again.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public synchronized boolean isShowRawValues() {
        return context != null && getPrefs().getBoolean(KEY_SHOW_RAW_VALUES, false);
    }

    public synchronized void setShowRawValues(boolean showRawValues) {
        if (context != null) {
            // apply saves in the background, but the new value can be read back at once through
            // the same preferences.
            getPrefs().edit().putBoolean(KEY_SHOW_RAW_VALUES, showRawValues).apply();
        }
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
