/*
 * Before a notification is built, setNotificationChannel makes sure the named channel exists on
 * Android 8 and later, then always sets the channel ID on the builder. The first call for an ID
 * decides the channel's importance and names the channel after the app. Later calls find the
 * channel and leave it as it is.
 */
package com.velvadex.android.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Puts notifications on a notification channel (Android 8 and later), creating the channel the
 * first time it is used. The ongoing workout notification gets a quiet channel.
 */
@Singleton
public class NotificationChannelHelper {
    private static final String RECORD_ONGOING_NOTIFICATION_CHANNEL = "record_ongoing_notification_channel";

    private final Context context;

    @Inject
    public NotificationChannelHelper(@ForApplication Context context) {
        this.context = context;
    }

    public void setNotificationChannel(NotificationCompat.Builder builder, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Skipped when the system service is missing or the channel already exists, so
            // importance is set only when the channel is created.
            if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
                int importance = RECORD_ONGOING_NOTIFICATION_CHANNEL.equals(channelId)
                        ? NotificationManager.IMPORTANCE_LOW
                        : NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), importance);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Set on every version; NotificationCompat ignores the channel ID below Android 8.
        builder.setChannelId(channelId);
    }
}
