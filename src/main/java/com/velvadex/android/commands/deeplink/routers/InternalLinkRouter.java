/*
 * Opens a deep link's URL parameter in the app's web view. Dagger fills context and
 * customUrlBuilder before handleRoute runs. handleRoute compares the URL's scheme and host with
 * the base web URL, then either opens WebViewFragment through singleIntent or reports failure
 * through the inherited callback.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class InternalLinkRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;

    private final boolean activeOutsideApp = true;
    @Inject
    @ForActivity
    protected Context context;
    @Inject
    CustomUrlBuilder customUrlBuilder;
    public InternalLinkRouter(){}

    @Override
    public void handleRoute(DeepLink deepLink) {
        String url = deepLink.getQueryParam(DeepLinkParam.URL);
        // Only pages of the app's own web site open in the app's web view; a link to any other
        // page is refused.
        Uri site = Uri.parse(customUrlBuilder.getBaseWebUrl());
        // Both checks ignore case, so a URL whose scheme or host differs from the base only in
        // letter case is accepted. A different host goes to onFailure.
        if (url == null || (site.getScheme().equalsIgnoreCase(Uri.parse(url).getScheme())
                && site.getHost().equalsIgnoreCase(Uri.parse(url).getHost()))) {
            loadWebViewLink(url);
        } else {
            callback.onFailure(null);
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Only links whose location equals 29 are routed here.
        return deepLink.getLocation() == 29;
    }

    private void loadWebViewLink(String url) {
        // The arguments make the back key step back through the web view's own history and show
        // the default menu.
        Bundle extras = WebViewFragment.createArgs(url, "", true, WebViewFragment.BackKeyAction.BACK_IN_WEBVIEW_STACK,
                WebViewFragment.MenuKeyAction.DEFAULT_MENU, false, true, "", false);
        singleIntent(WebViewFragment.class, extras);
    }

    @Override
    public boolean isEnabledInsideApp() {
        // Links are accepted whether they are followed from inside the app or from outside it.
        return true;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return true;
    }
}
