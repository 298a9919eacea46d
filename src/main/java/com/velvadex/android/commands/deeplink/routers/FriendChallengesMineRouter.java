/*
 * Sends deep links with location code 34 straight to the challenges screen on its JOINED tab. It
 * reads no query parameters and makes no fetch; handleRoute hands the fragment and its arguments
 * to the inherited singleIntent.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.os.Bundle;

import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * My challenges screen
 */
public class FriendChallengesMineRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;

    private final boolean activeOutsideApp = true;

    @Inject
    public FriendChallengesMineRouter() {

    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // Always opens the JOINED tab, whatever the link contains.
        Bundle extras = ChallengesFragment.createArgs(ChallengesFragment.Tab.JOINED);
        singleIntent(ChallengesFragment.class, extras);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Returns true only for location 34.
        return deepLink.getLocation() == 34;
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
