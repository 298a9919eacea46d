/*
 * Routes deep links whose location code is 3 to the record screen, and is enabled both inside and
 * outside the app. handleRoute picks one of three paths depending on which query parameters are
 * present, checked in a fixed order.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

public class RecordRouter extends SuperRoutesRouter {

    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Inject
    @ForActivity
    protected Context context;

    public RecordRouter() {
        super();
    }

    public void handleRoute(DeepLink deepLink) {
        // An ID parameter wins over a callback URL, so a link carrying both loads the record by ID
        // and ignores the callback values.
        if (deepLink.hasParam(DeepLinkParam.ID)) {
            loadRecordWithRoute(deepLink.getQueryParam(DeepLinkParam.ID));
        } else if (deepLink.hasParam(DeepLinkParam.CALLBACK_URL)) {
            singleIntent(RecordFragment.class, RecordFragment.createArgs(deepLink.getQueryParam(DeepLinkParam.CALLBACK_NAME),
                    deepLink.getQueryParam(DeepLinkParam.CALLBACK_URL)));
        } else {
            // With neither parameter, the screen opens with the no-argument createArgs and an
            // extra true flag passed to singleIntent.
            singleIntent(RecordFragment.class, RecordFragment.createArgs(), true);
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink deepLink) {
        return deepLink.getLocation() == 3;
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
