/*
 * Receives a broadcast and starts AtlasWorkoutImportIntentService with the same action through
 * startWakefulService, which holds a wake lock while the service starts. A failure to start the
 * service is logged and not rethrown.
 */
package com.velvadex.android.device.atlas;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.velvadex.android.common.MmfLogger;

public class AtlasWorkoutImportBroadcastReceiver extends WakefulBroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        MmfLogger.debug("AtlasWorkoutImportBroadcastReceiver intent received");
        Intent service = new Intent(context, AtlasWorkoutImportIntentService.class);
        // Only the action is copied; the broadcast's extras and data are not passed on.
        service.setAction(intent.getAction());

        try
        {
            startWakefulService(context, service);
        }
        catch (Exception ex)
        {
            MmfLogger.error("PendingWorkoutBroadcastReceiver failed to start wakeful service.", ex);
        }
    }
}
