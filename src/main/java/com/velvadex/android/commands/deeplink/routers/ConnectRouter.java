package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * Opens the connection list for links with location code 38, from inside or outside the app.
 */
public class ConnectRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Default constructor.
     */
    @Inject
    public ConnectRouter() {}

    /**
     * Handle this specific route
     *
     * @param deepLink the deepLink that is being handled
     */
    @Override
    public void handleRoute(DeepLink deepLink) {
        // No parameter is read, so any query string on the link is ignored.
        singleIntent(ConnectionFragment.class,
                ConnectionFragment.createArgs());
    }

    /**
     * Indicates whether this router should handle or ignore this deeplink.
     *
     * @param deepLink the deepLink that is being tested
     */
    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 38;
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
