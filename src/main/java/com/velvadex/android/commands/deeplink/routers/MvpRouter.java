/*
 * Routes deep links whose location code is 25 to the premium upgrade screen and passes along any
 * product id from the link. Dagger sets the product helper and analytics fields through
 * MvpRouter$$InjectAdapter before handleRoute can use them. The router is enabled both inside and
 * outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.premium.PremiumProductHelper;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import javax.inject.Inject;

/**
 * Deep link router for Mvp
 */
public class MvpRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    protected PremiumProductHelper productHelper;

    @Inject
    AnalyticsManager analyticsManager;

    public MvpRouter() {}

    @Override
    public void handleRoute(DeepLink deepLink) {
        // Stores the link's product query parameter on the injected helper first, so it is already
        // in place when the upgrade screen is started two steps later.
        productHelper.setCustomProductId(deepLink.getQueryParam(DeepLinkParam.PRODUCT));
        String source = "mvp_router";
        analyticsManager.trackMvpUpsellEvent("upsell_tapped", source);
        singleIntent(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(true, false, source));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 25;
    }

    @Override
    public boolean isEnabledInsideApp() { return this.activeInsideApp; }

    @Override
    public boolean isEnabledOutsideApp() { return this.activeOutsideApp; }
}
