/*
 * Routes deep links with location code 18 to the friend list screen and ignores any query
 * parameters. The fragment class and its default arguments go to the inherited singleIntent.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.os.Bundle;

import com.velvadex.android.activity.friend.FriendListFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * Friend list screen
 */
public class FriendsRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;

    private final boolean activeOutsideApp = true;

    @Inject
    public FriendsRouter() {

    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        Bundle extras = FriendListFragment.createArgs();
        singleIntent(FriendListFragment.class, extras);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Returns true only for location 18.
        return deepLink.getLocation() == 18;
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
