/*
 * Passes the reg id carried by a Xiaomi push broadcast to the shared push service as this device's
 * client id. The base receiver's handling runs first on every broadcast. Broadcasts without a
 * regId extra go no further.
 */
package com.velvadex.android.push.xiaomi;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.config.BaseBroadcastReceiver;
import com.velvadex.android.push.PushServiceImpl;

import javax.inject.Inject;

/**
 * Receives the Xiaomi push service's broadcasts; a register result carries the device's reg id,
 * which becomes its push client id.
 */
public class XiaoMiMessageReceiver extends BaseBroadcastReceiver {

    static final String EXTRA_REG_ID = "regId";

    @Inject
    PushServiceImpl pushService;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent != null && intent.hasExtra(EXTRA_REG_ID)) {
            pushService.onClientIdReceived(intent.getStringExtra(EXTRA_REG_ID));
        }
    }
}
