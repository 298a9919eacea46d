/*
 * Sends deep links with location code 27 to SettingsFragment, with arguments from its no-argument
 * createArgs. It reads nothing from the link and is enabled inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class SettingsRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    public SettingsRouter() {
        super();
    }

    public void handleRoute(DeepLink deepLink) {
        singleIntent(SettingsFragment.class, SettingsFragment.createArgs());
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Only the location code decides a match, so every code-27 link goes to settings
        // regardless of its parameters.
        return deepLink.getLocation() == 27;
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
