// Stand-in for the Sina Weibo SDK's WbSdk (not served). The Weibo app and service can't be had
// here: install accepts the app registration, and the sign-in and share stand-ins report that
// the Weibo app is not installed.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
        // accepted; there is no Weibo app to register with
    }
}
