/*
 * Handles deep links with location code 26 by asking the injected ShopNavigationHelper to run
 * goToNavigationMenuBuyGear. The router is enabled both inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class StoreRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    @ForActivity
    protected Context context;

    @Inject
    ShopNavigationHelper shopNavigationHelper;

    public StoreRouter() {
        super();
    }

    public void handleRoute(DeepLink deepLink) {
        shopNavigationHelper.goToNavigationMenuBuyGear();
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 26;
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
