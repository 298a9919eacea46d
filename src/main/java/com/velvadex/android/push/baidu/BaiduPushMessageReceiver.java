/*
 * Passes the channel id carried by a Baidu push broadcast to the shared push service as this
 * device's client id. The base receiver's handling runs first on every broadcast. Broadcasts
 * without a channel id extra go no further.
 */
package com.velvadex.android.push.baidu;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.config.BaseBroadcastReceiver;
import com.velvadex.android.push.PushServiceImpl;

import javax.inject.Inject;

/**
 * Receives the Baidu push service's broadcasts; a bind result carries the device's channel id,
 * which becomes its push client id.
 */
public class BaiduPushMessageReceiver extends BaseBroadcastReceiver {

    static final String EXTRA_CHANNEL_ID = "channel_id";

    @Inject
    PushServiceImpl pushService;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent != null && intent.hasExtra(EXTRA_CHANNEL_ID)) {
            pushService.onClientIdReceived(intent.getStringExtra(EXTRA_CHANNEL_ID));
        }
    }
}
