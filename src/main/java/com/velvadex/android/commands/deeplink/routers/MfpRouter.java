/*
 * A DeepLinkRouter that claims the MFP and MFP_OPEN locations and answers each with one
 * JalriNoConnectFragment intent; it is enabled both inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.mfp.JalriNoConnectFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkLocation;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * Opens the JalriNo connection screen for location codes 40 and 41; code 41 ("mfp/open") also
 * hands a connected user straight to the JalriNo app.
 */
public class MfpRouter extends DeepLinkRouter {

    /**
     * Fixed at true; the two flag getters below return these.
     */
    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    /**
     * Default constructor.
     */
    @Inject
    public MfpRouter() {}

    @Override
    public void handleRoute(DeepLink deepLink) {
        // The two nulls leave the first two arguments unset; the third is true only for MFP_OPEN,
        // so MFP passes false.
        singleIntent(JalriNoConnectFragment.class,
                JalriNoConnectFragment.createArgs(null, null, deepLink.getLocation() == DeepLinkLocation.MFP_OPEN));
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Every other location returns false.
        return deepLink.getLocation() == DeepLinkLocation.MFP || deepLink.getLocation() == DeepLinkLocation.MFP_OPEN;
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
