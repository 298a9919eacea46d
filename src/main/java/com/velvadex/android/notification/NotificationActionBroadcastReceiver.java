/*
 * Copies the received intent, points the copy at NotificationActionIntentService and starts it
 * through WakefulBroadcastReceiver, which holds a wake lock until the service releases it. Any
 * exception while starting is logged and swallowed, so onReceive always returns normally.
 */
package com.velvadex.android.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.velvadex.android.common.MmfLogger;

/**
 * Receives a tap on a notification's action button (such as pause/resume of the workout) and hands
 * it to NotificationActionIntentService while keeping the device awake; the service calls
 * completeWakefulIntent when done.
 */
public class NotificationActionBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MmfLogger.debug("NotificationActionBroadcastReceiver action=" + intent.getAction());
        // The copy keeps the tapped button's action and extras; only its target class is changed.
        Intent service = new Intent(intent);
        service.setClass(context, NotificationActionIntentService.class);
        try {
            startWakefulService(context, service);
        } catch (Exception ex) {
            MmfLogger.error("NotificationActionBroadcastReceiver failed to start wakeful service.", ex);
        }
    }
}
