/*
 * Builds one auto-cancelling notification on the device_sync channel and posts it. The injected
 * application context supplies the strings, and the injected NotificationManager shows it.
 */
package com.velvadex.android.device;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells the user, with a notification, how many workouts were synced from a connected shoe.
 */
@Singleton
public class DeviceSyncNotificationManager {

    /**
     * A fixed ID, so each sync notification replaces the previous one instead of stacking.
     */
    private static final int SYNC_NOTIFICATION_ID = 7;

    @Inject
    @ForApplication
    Context context;

    @Inject
    NotificationManager notificationManager;

    @Inject
    public DeviceSyncNotificationManager() {
    }

    public void createSyncNotification(int workoutCount) {
        // The content text is the synced string, a colon and the count, so a count of 3 ends in ":
        // 3".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "device_sync")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.atlas_syncing))
                .setContentText(context.getString(R.string.synced) + ": " + workoutCount)
                .setAutoCancel(true);
        notificationManager.notify(SYNC_NOTIFICATION_ID, builder.build());
    }
}
