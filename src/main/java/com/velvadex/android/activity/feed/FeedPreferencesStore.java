/*
 * Keeps one flag in the app-private "feed_prefs" shared preferences recording whether the
 * community feed has been seen. The flag reads false until setHasSeenCommunityFeed stores true.
 * The application context must be injected before either method is called.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

public class FeedPreferencesStore {

    private static final String PREF_NAME = "feed_prefs";

    private static final String FIRST_TIME_COMMUNITY = "first_time_feed_community";

    @ForApplication
    @Inject
    Context context;

    @Inject
    FeedPreferencesStore(){}

    public boolean hasSeenCommunityFeed(){
        return getSharedPref().getBoolean(FIRST_TIME_COMMUNITY, false);
    }

    public void setHasSeenCommunityFeed(){
        // apply writes to disk in the background; the in-memory value is updated at once.
        getSharedPref().edit().putBoolean(FIRST_TIME_COMMUNITY, true).apply();
    }

    private SharedPreferences getSharedPref(){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

}
