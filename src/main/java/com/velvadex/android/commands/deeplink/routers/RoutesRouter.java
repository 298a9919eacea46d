/*
 * Opens RoutesFragment with its no-argument createArgs for deep links with location code 12. The
 * router is enabled both inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class RoutesRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public RoutesRouter() {
        super();
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // Unlike the mine, bookmarked and nearby routers, this one passes no integer, so the
        // fragment gets whatever the no-argument createArgs builds.
        singleIntent(RoutesFragment.class, RoutesFragment.createArgs());
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 12;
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
