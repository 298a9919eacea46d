/*
 * Answers deep links with location code 13 by opening RoutesFragment with argument 2. No link data
 * is read, and the router is enabled inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class RoutesNearbyRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public RoutesNearbyRouter() {
        super();
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        singleIntent(RoutesFragment.class, RoutesFragment.createArgs(2));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // The four routes routers check codes 12 to 15, and no two of the routers shown here share
        // a code.
        return deepLink.getLocation() == 13;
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
