/*
 * Gives the rest of the app one injected place for build, brand and link values. The app type is
 * worked out once, from the build flavor, when the object is built. Names, links and addresses
 * come from the app name resource and the default web URL, and several service keys are fixed
 * empty strings. Most getters are thin pass-throughs, so several return the same value: the
 * product, brand and plus-app names are all the app name.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.net.Uri;

import com.velvadex.android.BuildConfig;
import com.velvadex.android.R;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Build and brand settings of this app: names, version, build info, links and the keys of the
 * services it talks to. Values come from BuildConfig and the app's resources; a key that this
 * build does not carry is an empty string, which callers read as "not configured".
 */
@Singleton
public class AppConfig {

    /**
     * The kind of app this build is; the flavor name picks it.
     */
    public enum AppType {
        /**
         * Each constant pairs a flavor suffix with whether it is a plus build.
         */
        RUN("run", false),
        RIDE("ride", false),
        WALK("walk", false),
        HIKE("hike", false),
        FITNESS("fitness", false),
        RUN_PLUS("runplus", true),
        RIDE_PLUS("rideplus", true),
        WALK_PLUS("walkplus", true);

        private final String flavorSuffix;
        private final boolean plusApp;

        AppType(String flavorSuffix, boolean plusApp) {
            this.flavorSuffix = flavorSuffix;
            this.plusApp = plusApp;
        }

        public boolean isPlusApp() {
            return plusApp;
        }

        /**
         * The longest suffix that ends the flavor wins, so "uarunplus" is RUN_PLUS, not RUN.
         */
        static AppType fromFlavor(String flavor) {
            // RUN is the fallback when the flavor is null or ends with no known suffix, so ""
            // gives RUN.
            AppType result = RUN;
            int matched = 0;
            if (flavor != null) {
                for (AppType type : values()) {
                    // Every suffix is tried and a longer match replaces a shorter one. For
                    // "uarideplus", "ride" does not end the string while "rideplus" does, with
                    // length 8, giving RIDE_PLUS.
                    if (flavor.endsWith(type.flavorSuffix) && type.flavorSuffix.length() > matched) {
                        result = type;
                        matched = type.flavorSuffix.length();
                    }
                }
            }
            return result;
        }
    }

    private static final String PLAY_STORE_URI = "market://details?id=";
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    private final Context context;
    private final AppType appType;

    @Inject
    public AppConfig(@ForApplication Context context) {
        this.context = context;
        // Worked out once; the BuildConfig flavor is a constant of the build, so the type never
        // changes while the app runs.
        this.appType = AppType.fromFlavor(BuildConfig.FLAVOR);
    }

    public AppType getAppType() {
        return appType;
    }

    /**
     * True for the "plus" builds, which are being replaced by the app of the same kind.
     */
    public boolean isPlusApp() {
        return appType.isPlusApp();
    }

    public String getAppName() {
        return context.getString(R.string.app_name);
    }

    /**
     * Name of the app that takes over from the "plus" app of the same kind.
     */
    public String getAppNameForPlusApp() {
        // Returns the plain app name, the same value as getProductName and getBrandName.
        return getAppName();
    }

    public String getProductName() {
        return getAppName();
    }

    public String getBrandName() {
        return getAppName();
    }

    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public boolean isRelease() {
        // Compares the build type by name, so every other build type, debug included, counts as
        // not a release.
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    public String getBuildLabel() {
        return BuildConfig.BUILD_LABEL;
    }

    public String getBuildBranch() {
        return BuildConfig.BUILD_BRANCH;
    }

    /**
     * One line for support tickets and the debug banner.
     */
    public String getBuildInfo() {
        // Five fields joined by single spaces, in the order build type, flavor, branch, hash,
        // date.
        return BuildConfig.BUILD_TYPE + " " + BuildConfig.FLAVOR + " " + BuildConfig.BUILD_BRANCH
                + " " + BuildConfig.BUILD_HASH + " " + BuildConfig.BUILD_DATE;
    }

    /**
     * Authority of the FileProvider that shares photos and log files with other apps.
     */
    public String getFileProviderKey() {
        // FileProvider only serves URIs whose authority matches the provider declared in the
        // manifest, so this suffix must match that entry.
        return BuildConfig.APPLICATION_ID + ".fileprovider";
    }

    public String getBrandShortUrl() {
        return CustomUrlBuilder.DEFAULT_WEB_URL;
    }

    /**
     * The brand's web site, as shown to the user (e.g. where a workout syncs to).
     */
    public String getBrandLink() {
        return getBrandShortUrl();
    }

    public String getHostCanon() {
        // Only the host part of the default web URL, without scheme, port or path; the support
        // address is built from it.
        return Uri.parse(CustomUrlBuilder.DEFAULT_WEB_URL).getHost();
    }

    public String getPasswordResetUrl() {
        return CustomUrlBuilder.DEFAULT_WEB_URL + "/auth/reset_password";
    }

    public String getBuyGearUrl() {
        return CustomUrlBuilder.DEFAULT_WEB_URL + "/shop";
    }

    /**
     * Empty: this build has no shoe shop link, and callers then hide the shop entry.
     */
    public String getZapposShopUrl() {
        return "";
    }

    /**
     * Empty: no version status feed is configured, and the version check is then skipped.
     */
    public String getVersionStatusUrl() {
        return "";
    }

    public String getSupportEmailAddress() {
        // The mailbox name is fixed and the domain comes from getHostCanon, so the address follows
        // the web URL.
        return "support@" + getHostCanon();
    }

    public String getTwitterHandle() {
        // Only spaces are removed: an app name "My App" gives "@MyApp", and other characters stay.
        return "@" + getAppName().replace(" ", "");
    }

    public String getConsumerKey() {
        // This key and the five after it are fixed empty strings.
        return "";
    }

    public String getZendeskAuth() {
        return "";
    }

    public String getWeChatAppId() {
        return "";
    }

    public String getTalkingdataApiKey() {
        return "";
    }

    public String getComscoreCustomerId() {
        return "";
    }

    public String getComscorePublisherSecret() {
        return "";
    }

    /**
     * The store page of the given package: the market URI when the store app is there, else the
     * web page.
     */
    public String getPlayStoreUriOrUrl(String packageName, boolean hasPlayStore) {
        // hasPlayStore only picks the prefix; packageName is appended unchanged.
        return (hasPlayStore ? PLAY_STORE_URI : PLAY_STORE_URL) + packageName;
    }
}
