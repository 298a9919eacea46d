package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * Opens the activity feed screen for links with location code 19. Both enable flags return true,
 * so links from inside and outside the app are handled.
 */
public class ActivityFeedRouter extends DeepLinkRouter {
    /**
     * Default constructor.
     */
    @Inject
    public ActivityFeedRouter() {}

    /**
     * Handle this specific route
     *
     * @param deepLink the deepLink that is being handled
     */
    @Override
    public void handleRoute(DeepLink deepLink) {
        // The link's parameters are never read, so every matching link opens the same screen with
        // default arguments.
        singleIntent(ActivityFeedFragment.class,
                ActivityFeedFragment.createArgs());
    }

    /**
     * Indicates whether this router should handle or ignore this deeplink.
     *
     * @param deepLink the deepLink that is being tested
     */
    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 19;
    }

    /**
     * Gets whether this router should be enabled for inside-the-app deepLinks.
     */
    @Override
    public boolean isEnabledInsideApp() {
        return true;
    }

    /**
     * Gets whether this router should be enabled for outside-the-app deepLinks.
     */
    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }
}
