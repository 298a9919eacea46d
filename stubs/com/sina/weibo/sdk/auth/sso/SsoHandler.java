// Stand-in for the Sina Weibo SDK's SsoHandler (not served). Sign-in goes through the Weibo app,
// which can't be had here: authorize reports to the listener that the Weibo app is not
// installed (after it returns, on the main looper, as a sign-in answers after the call that
// starts it), and no token is ever handed out.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public static final String WEIBO_NOT_INSTALLED = "weibo_not_installed";

    /**
     * The activity is ignored; the SDK's handler starts the Weibo app's sign-in from it.
     */
    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new WbConnectErrorMessage(WEIBO_NOT_INSTALLED,
                        "The Weibo app is not installed"));
            }
        });
    }

    /**
     * Results from the Weibo app's sign-in screen; that screen is never started here, so there
     * is nothing to take from the result.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
