/*
 * Carries the tapped notification and its list position from the inbox adapter to whoever handles
 * taps on the event bus.
 */
package com.velvadex.android.activity.notifications.events;

import io.uacf.inbox.sdk.model.UacfNotification;

/**
 * Posted when the user taps a notification of the inbox.
 */
public class NotificationClickedEvent {
    private final UacfNotification notificationClicked;
    /**
     * The adapter position read when the tap happened, which can differ from the position at bind
     * time.
     */
    private final int position;

    public NotificationClickedEvent(UacfNotification notificationClicked, int position) {
        this.notificationClicked = notificationClicked;
        this.position = position;
    }

    public UacfNotification getNotificationClicked() {
        return notificationClicked;
    }

    public int getPosition() {
        return position;
    }
}
