package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.device.atlas.AtlasConnectIntroFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * Opens AtlasConnectIntroFragment for location code 44. Both flags are fixed true, so it handles
 * links from inside and outside the app.
 */
public class AtlasConnectRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Default constructor.
     */
    @Inject
    public AtlasConnectRouter() {}

    @Override
    public void handleRoute(DeepLink deepLink) {
        // The link's query parameters are not read, so every match gets the same default
        // arguments.
        singleIntent(AtlasConnectIntroFragment.class,
                AtlasConnectIntroFragment.createArgs());
    }

    /**
     * Indicates whether this router should handle or ignore this deeplink.
     *
     * @param deepLink the deeplink that is being tested
     */
    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 44;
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
