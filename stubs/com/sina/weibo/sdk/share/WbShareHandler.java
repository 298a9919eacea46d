// Stand-in for the Sina Weibo SDK's WbShareHandler (not served). Shares go through the Weibo
// app, which can't be had here: the message is accepted but can't be handed on, and the next
// result read through doResultIntent reports the share as failed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;
    private boolean registered;
    private WeiboMultiMessage pendingMessage;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = activity != null;
        return registered;
    }

    /**
     * clientOnly asks for the Weibo app only, with no web page in its place; neither is
     * available here.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (registered) {
            pendingMessage = message;
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (pendingMessage != null && callback != null) {
            pendingMessage = null;
            callback.onWbShareFail();
        }
    }
}
