/*
 * Handles deep links with location code 28. If the link has a URL query parameter, it opens that
 * URL through an ACTION_VIEW intent given to the router callback. Without a URL it falls back to
 * the record screen.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import javax.inject.Inject;

/**
 * Go to link
 */
public class LinkRouter extends DeepLinkRouter {

    private final boolean activeInsideApp = true;

    private final boolean activeOutsideApp = true;

    @Inject
    public LinkRouter() {

    }

    @Override
    public void handleRoute(DeepLink deepLink) {
        // The parameter is read twice, once to test and once to use. A missing URL selects the
        // record screen rather than building an intent from null.
        if (deepLink.getQueryParam(DeepLinkParam.URL) != null) {
            loadLink(deepLink.getQueryParam(DeepLinkParam.URL));
        } else {
            singleIntent(RecordFragment.class, RecordFragment.createArgs());
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        // Returns true only for location 28.
        return deepLink.getLocation() == 28;
    }

    private void loadLink(String url) {
        // ACTION_VIEW with the parsed URI leaves it to the system to choose the handling app. The
        // intent goes to callback.onExternalIntent rather than singleIntent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        callback.onExternalIntent(intent);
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
