/*
 * Keeps two ad debug settings, whether test ads are on and which test ad name to use, in a private
 * SharedPreferences file opened lazily on first access. Every read and write goes through
 * getPreferences(), so the injected context must be set before any call. Writes use apply(), which
 * updates the in-memory values at once and saves to disk in the background.
 */
package com.velvadex.android.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdDebugSettingManager {

    public static final String TEST_APP = "TestApp";
    public static final String TEST_APP_1 = "TestApp1";

    private static final String PREF_NAME = "ad_debug_settings";
    private static final String KEY_USE_TEST_ADS = "useTestAds";
    private static final String KEY_TEST_ADS_NAME = "testAdsName";

    @ForApplication @Inject Context context;
    private SharedPreferences sharedPrefs;

    public boolean isUsingTestAds() {
        return getPreferences().getBoolean(KEY_USE_TEST_ADS, false);
    }

    public void setUsingTestAds(boolean usingTestAds) {
        getPreferences().edit().putBoolean(KEY_USE_TEST_ADS, usingTestAds).apply();
    }

    public String getTestAdsName(){
        // Falls back to TEST_APP when no name has been stored yet.
        return getPreferences().getString(KEY_TEST_ADS_NAME, TEST_APP);
    }

    public void setTestAdsName (String testAdsName) {
        getPreferences().edit().putString(KEY_TEST_ADS_NAME, testAdsName).apply();
    }

    private SharedPreferences getPreferences(){
        if(sharedPrefs == null){
            sharedPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }
}
