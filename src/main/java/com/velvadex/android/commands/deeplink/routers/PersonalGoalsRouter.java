/*
 * Opens the goals list for any deep link whose location code is 35, ignoring the link's
 * parameters, and is enabled both inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class PersonalGoalsRouter extends DeepLinkRouter {

    @Inject
    public PersonalGoalsRouter() {}

    @Override
    public void handleRoute(DeepLink deepLink) {
        singleIntent(GoalsFragment.class, GoalsFragment.createArgs());
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // The route is chosen by location code alone, and no query parameter is checked.
        return deepLink.getLocation() == 35;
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
