package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * For location code 33, opens the challenges screen either on one challenge or on a tab.
 */
public class ChallengesRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Default constructor.
     */
    @Inject
    public ChallengesRouter() {}

    /**
     * Handle this specific route
     *
     * @param deepLink the deepLink that is being handled
     */
    @Override
    public void handleRoute(DeepLink deepLink) {
        String id = deepLink.getQueryParam(DeepLinkParam.ID);
        // Without an ID the link falls back to the AVAILABLE tab. Any non-null ID, even an empty
        // string, goes straight to createArgs unchecked.
        if (id == null) {
            singleIntent(ChallengesFragment.class, ChallengesFragment.createArgs(ChallengesFragment.Tab.AVAILABLE));
        } else {
            singleIntent(ChallengesFragment.class, ChallengesFragment.createArgs(id));
        }
    }

    /**
     * Indicates whether this router should handle or ignore this deeplink.
     *
     * @param deepLink the deepLink that is being tested
     */
    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 33;
    }

    /**
     * Gets whether this router should be enabled for inside-the-app deepLinks.
     */
    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    /**
     * Gets whether this router should be enabled for outside-the-app deepLinks.
     */
    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }
}
