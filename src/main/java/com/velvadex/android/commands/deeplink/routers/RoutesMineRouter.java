/*
 * Maps deep links with location code 15 to RoutesFragment opened with argument 0, ignoring any
 * query parameters. The router is active inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class RoutesMineRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public RoutesMineRouter() {
        super();
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        singleIntent(RoutesFragment.class, RoutesFragment.createArgs(0));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // The link matches on its location code alone; its parameters play no part in the
        // decision.
        return deepLink.getLocation() == 15;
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
