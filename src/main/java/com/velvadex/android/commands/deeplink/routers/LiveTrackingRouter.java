/*
 * Routes deep links with location code 21 in one of two ways. When a user id parameter is present,
 * it opens that user's live tracking view; otherwise it opens the live tracking list. Either way,
 * the chosen fragment and its arguments go to the inherited singleIntent.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.os.Bundle;

import com.velvadex.android.activity.livetracking.LiveTrackingFragment;
import com.velvadex.android.activity.livetracking.LiveTrackingListFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * Go to live tracking
 */
public class LiveTrackingRouter extends DeepLinkRouter {

    @Inject
    public LiveTrackingRouter() {

    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // The branch turns on hasParam rather than on a null check of the value.
        if (deepLink.hasParam(DeepLinkParam.USER_ID)) {
            // The user id string from the link is passed to createArgs as read.
            Bundle extras = LiveTrackingFragment.createArgs(deepLink.getQueryParam(DeepLinkParam.USER_ID));
            singleIntent(LiveTrackingFragment.class, extras);
        } else {
            Bundle extras = LiveTrackingListFragment.createArgs();
            singleIntent(LiveTrackingListFragment.class, extras);
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Returns true only for location 21.
        return deepLink.getLocation() == 21;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }
}
