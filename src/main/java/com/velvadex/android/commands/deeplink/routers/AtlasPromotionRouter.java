package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * Opens the record screen for links with location code 70, from inside or outside the app.
 */
public class AtlasPromotionRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Default constructor.
     */
    @Inject
    public AtlasPromotionRouter() {}

    @Override
    public void handleRoute(DeepLink deepLink) {
        // Passes the link's location code, which is always 70 once shouldHandleDeeplink has
        // matched, rather than a fixed argument set.
        singleIntent(RecordFragment.class, RecordFragment.createArgs(deepLink.getLocation()));
    }

    /**
     * Indicates whether this router should handle or ignore this deeplink.
     *
     * @param deepLink the deeplink that is being tested
     */
    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 70;
    }

    /**
     * Gets whether this router should be enabled for inside-the-app deeplinks.
     */
    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    /**
     * Gets whether this router should be enabled for outside-the-app deeplinks.
     */
    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }
}
