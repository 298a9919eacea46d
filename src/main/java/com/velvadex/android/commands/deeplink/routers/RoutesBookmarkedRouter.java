/*
 * Handles deep links with location code 14 by opening RoutesFragment with the argument 1, whatever
 * else the link carries. The router is enabled both inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class RoutesBookmarkedRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public RoutesBookmarkedRouter() {
        super();
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // RoutesMineRouter, RoutesNearbyRouter and RoutesRouter open the same fragment with 0, 2
        // and no argument, so this value is what sets this router apart.
        singleIntent(RoutesFragment.class, RoutesFragment.createArgs(1));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 14;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }
}
