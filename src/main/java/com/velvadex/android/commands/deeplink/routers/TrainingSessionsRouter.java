/*
 * Router that sends deep links with location 43 to the dashboard with its My Plan tab selected;
 * none of the link's parameters are read.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class TrainingSessionsRouter extends DeepLinkRouter {

    /**
     * Both constant true, so the router stays active inside and outside the app.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public TrainingSessionsRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // The link argument is ignored, so every matched link leads to the same screen.
        singleIntent(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.MY_PLAN));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 43;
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
