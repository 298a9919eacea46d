/*
 * Listens on the event bus between onCreate and onDestroy. It turns each
 * RequestNotificationUpdateEvent into a show or cancel call on the system notification manager and
 * does no other work.
 */
package com.velvadex.android.record;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.IBinder;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseService;
import com.velvadex.android.event.EventBus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Runs while a workout is recording (RecordManager starts it on start or recovery and stops it
 * when recording ends), so the process stays alive, and shows the ongoing workout notification
 * that RecordNotificationManager builds.
 */
public class RecordService extends BaseService {

    @Inject
    EventBus eventBus;

    @Inject
    NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MmfLogger.debug("RecordService onCreate");
        // Registered here and unregistered in onDestroy, so notification requests are handled only
        // while the service exists.
        eventBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system if killed, so the notification comes back with the next update.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onDestroy() {
        MmfLogger.debug("RecordService onDestroy");
        // Unregistered before the base teardown, so no event reaches a service that is being
        // destroyed.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onRequestNotificationUpdateEvent(RequestNotificationUpdateEvent event) {
        if (event.getNotification() != null) {
            // Posting again under the same tag and id replaces the notification already shown
            // under them.
            notificationManager.notify(event.getTag(), event.getId(), event.getNotification());
        } else {
            notificationManager.cancel(event.getTag(), event.getId());
        }
    }
}
