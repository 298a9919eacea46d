/*
 * Handles deep links with location code 47. A link with an id opens the premium upgrade screen,
 * possibly preselecting a plan, and a link without one opens the dashboard on its workouts tab.
 * Before the upgrade screen opens, an upsell tap is recorded under the source "purchase_router".
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.premium.PremiumProductHelper;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import javax.inject.Inject;

/**
 * Deep link router for purchase
 */
public class PurchaseRouter extends DeepLinkRouter {

    private static final String PREMIUM_ONE_MONTH = "1month";
    private static final String PREMIUM_ONE_YEAR = "12month";

    @Inject
    protected PremiumProductHelper productHelper;

    @Inject
    AnalyticsManager analyticsManager;

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public PurchaseRouter() {}

    @Override
    public void handleRoute(DeepLink deepLink) {
        // hasParam decides the branch, so the id is read only when the link declares it.
        if (deepLink.hasParam(DeepLinkParam.ID)) {
            loadPurchaseWithId(deepLink.getQueryParam(DeepLinkParam.ID), true);
        } else {
            singleIntent(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.WORKOUTS));
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 47;
    }

    private void loadPurchaseWithId(String purchaseId, boolean showKeyboard) {
        PremiumUpgradeFragment.UpgradeTypes upgradeType = null;
        // Maps the id text to a plan: "1month" gives ONE_MONTH and "12month" gives ONE_YEAR. Any
        // other id leaves upgradeType null, and that null is still passed to createArgs.
        switch (purchaseId) {
            case PREMIUM_ONE_MONTH:
                upgradeType = PremiumUpgradeFragment.UpgradeTypes.ONE_MONTH;
                break;
            case PREMIUM_ONE_YEAR:
                upgradeType = PremiumUpgradeFragment.UpgradeTypes.ONE_YEAR;
                break;
            default:
                break;
        }

        String source = "purchase_router";
        // The event is logged for every purchase link with an id, whether or not the id matched a
        // plan.
        analyticsManager.trackMvpUpsellEvent("upsell_tapped", source);
        singleIntent(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(true, false, source, upgradeType));
    }

    @Override
    public boolean isEnabledInsideApp() { return this.activeInsideApp; }

    @Override
    public boolean isEnabledOutsideApp() { return this.activeOutsideApp; }
}
