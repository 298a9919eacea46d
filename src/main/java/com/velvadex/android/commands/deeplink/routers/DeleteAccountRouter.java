/*
 * Deep-link router that opens the account-deletion web view in a single host screen for links
 * whose location is 48, and accepts such links from inside and outside the app.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.activity.DeleteAccountWebViewFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

public class DeleteAccountRouter extends DeepLinkRouter {


    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;


    @Inject
    public DeleteAccountRouter() {
    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // The deep link itself is not read here; the screen's arguments come only from createArgs.
        singleIntent(DeleteAccountWebViewFragment.class,DeleteAccountWebViewFragment.createArgs());
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 48;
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
