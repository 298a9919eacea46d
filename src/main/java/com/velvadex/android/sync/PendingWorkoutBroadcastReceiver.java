/*
 * Passes the broadcast's action on to PendingWorkoutIntentService through startWakefulService,
 * which holds a wake lock until the service calls completeWakefulIntent.
 */
package com.velvadex.android.sync;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.velvadex.android.common.MmfLogger;

/**
 * Hands a pending-workout broadcast to PendingWorkoutIntentService while keeping the device awake.
 */
public class PendingWorkoutBroadcastReceiver extends WakefulBroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        MmfLogger.debug("PendingWorkoutBroadcastReceiver intent received");
        Intent service = new Intent(context, PendingWorkoutIntentService.class);
        // The action tells the service what was requested.
        service.setAction(intent.getAction());

        try
        {
            // A failure is logged and swallowed, so the broadcast is dropped and no retry is
            // scheduled from here.
            startWakefulService(context, service);
        }
        catch (Exception ex)
        {
            MmfLogger.error("PendingWorkoutBroadcastReceiver failed to start wakeful service.", ex);
        }
    }
}
