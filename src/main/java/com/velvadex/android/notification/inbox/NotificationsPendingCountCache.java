package com.velvadex.android.notification.inbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

/**
 * The NotificationsPendingCountCache is a class which manages persistent data about Notifications.
 * Currently, this class only includes data about the number of pending (i.e. unopened) Notification messages.
 */
public class NotificationsPendingCountCache {

    /**
     * Name of the preferences file that holds this cache. Clearing it removes every key stored
     * there.
     */
    private static final String PREF_NAME = "notificationsPendingCountCachePrefs";
    private static final String PENDING_COUNT = "pendingCount";

    @ForApplication
    @Inject
    protected Context context;

    private SharedPreferences sharedPreferences;

    /**
     * Helper method to get the shared preferences for reading and writing the pending notification
     * message count.
     * @return the pending count Shared Preferences
     */
    private SharedPreferences getSharedPrefs() {
        if (sharedPreferences == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Get the number of pending Notification messages
     *
     * @return the stored number of pending Notification messages, or 0 if none is stored
     */
    public int getPendingCount() {
        // The contains check gives the same result as the default of 0. A stored 0 and a missing
        // key both read as 0.
        return getSharedPrefs().contains(PENDING_COUNT) ? getSharedPrefs().getInt(PENDING_COUNT, 0) : 0;
    }

    /**
     * Set the Pending Count to be stored in shared preferences until a subsequent call replaces
     * this value or clearCache() is called.
     */
    public void setPendingCount(int pendingCount) {
        // apply() writes to disk in the background, and reads made right after already see the new
        // value.
        getSharedPrefs().edit().putInt(PENDING_COUNT, pendingCount).apply();
    }

    /**
     * Clears all cached notification data
     */
    public void clearCache() {
        SharedPreferences sharedPreferences = getSharedPrefs();
        // getSharedPrefs never returns null here, so this guard is always true.
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        }
    }

}
