/*
 * Opens the gear tracker screen for deep links with location code 46, ignoring any query
 * parameters.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.os.Bundle;

import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.gear.GearTrackerFragment;

import javax.inject.Inject;

/**
 * Declares no injected fields, so its adapter only forwards to the superclass members binding.
 */
public class GearRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;

    private final boolean activeOutsideApp = true;

    @Inject
    public GearRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        Bundle extras = GearTrackerFragment.createArgs();
        singleIntent(GearTrackerFragment.class, extras);
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Returns true only for location 46.
        return deepLink.getLocation() == 46;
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
