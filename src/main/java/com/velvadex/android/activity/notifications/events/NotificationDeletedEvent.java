/*
 * Carries a swiped-away notification and its former list position from the inbox adapter to the
 * event bus subscriber that deletes it.
 */
package com.velvadex.android.activity.notifications.events;

import io.uacf.inbox.sdk.model.UacfNotification;

/**
 * Posted when the user swipes a notification out of the inbox.
 */
public class NotificationDeletedEvent {
    private final UacfNotification notificationToDelete;
    /**
     * The index the notification had before it was removed from the adapter's list.
     */
    private final int position;

    public NotificationDeletedEvent(UacfNotification notificationToDelete, int position) {
        this.notificationToDelete = notificationToDelete;
        this.position = position;
    }

    public UacfNotification getNotificationToDelete() {
        return notificationToDelete;
    }

    public int getPosition() {
        return position;
    }
}
