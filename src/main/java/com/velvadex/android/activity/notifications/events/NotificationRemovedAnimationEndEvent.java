package com.velvadex.android.activity.notifications.events;

/**
 * Posted when a removed notification has finished animating out of the list.
 */
public class NotificationRemovedAnimationEndEvent {
}
