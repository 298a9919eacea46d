/*
 * Decides, from whether the store app is installed, whether this app has a store page to send the
 * user to, and builds its address through AppConfig.
 */
package com.velvadex.android.config;

import com.velvadex.android.BuildConfig;
import com.velvadex.android.common.PackageFeatures;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Where this app can be rated or updated. Null when the device has no app store, and callers then
 * skip the rating prompt.
 */
@Singleton
public class AppStoreHelper {

    private final AppConfig appConfig;
    private final PackageFeatures packageFeatures;

    @Inject
    public AppStoreHelper(AppConfig appConfig, PackageFeatures packageFeatures) {
        this.appConfig = appConfig;
        this.packageFeatures = packageFeatures;
    }

    public String getAppStoreUrl() {
        if (!packageFeatures.hasGooglePlayStoreInstalled()) {
            return null;
        }
        // true is passed because the check above has just confirmed the store app, so the result
        // is always in the store-app URI form.
        return appConfig.getPlayStoreUriOrUrl(BuildConfig.APPLICATION_ID, true);
    }
}
