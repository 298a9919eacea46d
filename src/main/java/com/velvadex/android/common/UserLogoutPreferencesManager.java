/*
 * Keeps the counting-calories "prompt seen" flag in its own private SharedPreferences file and can
 * wipe it at logout. The inner class reads the outer context field, so that field must be injected
 * before any of its methods run.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.qualevel.ui.AtlasSharedPrefUtil;

import javax.inject.Inject;

/**
 * Provides access to user preferences that can be cleared.
 */
public class UserLogoutPreferencesManager {

    @Inject @ForApplication Context context;

    private CountingCaloriesPreferences countingCaloriesPreferences;

    /**
     * Lazy creation without locking could build two instances under concurrent first calls, but
     * the inner object keeps no state beyond the outer context, so either behaves the same.
     */
    public CountingCaloriesPreferences getCountingCaloriesPreferences() {
        if (countingCaloriesPreferences == null) {
            countingCaloriesPreferences = new CountingCaloriesPreferences();
        } 
        
        return countingCaloriesPreferences;
    }
    
    public class CountingCaloriesPreferences {
        private static final String COUNTING_CALORIES_PREF_NAME = "Counting_Calories";
        private static final String COUNTING_CALORIES_HAS_SEEN_PREF = "hasSeen";

        public boolean hasSeenPrompt() {
            // Returns false when the file or key does not exist yet, so a fresh install reports
            // the prompt as unseen.
            return getPreferences().getBoolean(COUNTING_CALORIES_HAS_SEEN_PREF, false);
        }

        public void sawPrompt() {
            // apply writes to disk in the background, but reads in the same process see the new
            // value right away.
            getPreferences().edit().putBoolean(COUNTING_CALORIES_HAS_SEEN_PREF, true).apply();
        }

        public void clear() {
            // Wipes every key in the Counting_Calories file, not just hasSeen, and then removes
            // the first-time-user flag kept by AtlasSharedPrefUtil.
            getPreferences().edit().clear().apply();
            AtlasSharedPrefUtil.removeFirstTimeUser(context);
        }

        private SharedPreferences getPreferences() {
            return context.getSharedPreferences(COUNTING_CALORIES_PREF_NAME, Context.MODE_PRIVATE);
        }
    }
}
