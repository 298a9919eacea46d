/*
 * Lists the support request categories, each pairing a string resource used as its display title
 * with a lower-case tag string. The tag does not always follow the constant name: ATLAS carries
 * "atlas_user" and WECHAT_WEIBO uses the social-media title.
 */
package com.velvadex.android.support;

import android.support.annotation.StringRes;

import com.velvadex.android.R;

public enum ZendeskCategory {

    ACCOUNT_ISSUES(R.string.support_account_issues, "account_issues"),
    ACTIVITY_FEED(R.string.support_activity_feed, "activity_feed"),
    CHALLENGES(R.string.support_challenges, "challenges"),
    CONNECTED_APPS_DEVICES(R.string.support_connected_apps_devices, "connected_apps_devices"),
    WECHAT_WEIBO(R.string.support_social_media, "wechat_weibo"),
    FRIENDS(R.string.support_friends, "friends"),
    GOALS(R.string.support_goals, "goals"),
    GPS(R.string.support_gps, "gps"),
    ROUTES_COURSES(R.string.support_routes_courses, "routes_courses"),
    ATLAS(R.string.support_atlas, "atlas_user"),
    WORKOUTS(R.string.support_workouts, "workouts"),
    FEATURE_REQUEST(R.string.support_feature_request, "feature_request"),
    OTHER(R.string.support_other_inquiry, "other_inquiry");

    /**
     * Package-private, so classes in this package read the title and tag directly.
     */
    @StringRes
    final int titleRes;
    final String tag;

    ZendeskCategory(@StringRes int titleRes, String tag) {
        this.titleRes = titleRes;
        this.tag = tag;
    }
}
