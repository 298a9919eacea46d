package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.device.DeviceConnectionFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * For location code 39, opens one device's connection screen when an ID is present, otherwise the
 * full connection list.
 */
public class ConnectTypeRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Default constructor.
     */
    @Inject
    public ConnectTypeRouter() {}

    /**
     * Handle this specific route
     *
     * @param deepLink the deepLink that is being handled
     */
    @Override
    public void handleRoute(DeepLink deepLink) {
        String connectId = deepLink.getQueryParam(DeepLinkParam.ID);
        // Only null triggers the fallback. An empty ID is still passed on to
        // DeviceConnectionFragment.
        if (connectId != null) {
            singleIntent(DeviceConnectionFragment.class, DeviceConnectionFragment.createArgs(connectId));
        } else {
            singleIntent(ConnectionFragment.class, ConnectionFragment.createArgs());
        }
    }

    /**
     * Indicates whether this router should handle or ignore this deeplink.
     *
     * @param deepLink the deepLink that is being tested
     */
    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 39;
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
