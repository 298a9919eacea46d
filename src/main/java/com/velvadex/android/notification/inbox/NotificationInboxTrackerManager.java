package com.velvadex.android.notification.inbox;

import com.velvadex.android.analytics.AnalyticsManager;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Class to hold all Notification Inbox Analytics Events and Dimensions
 */
public class NotificationInboxTrackerManager {

    private static final String NOTIFICATION_INBOX_CATEGORY = "notification_category";

    @Inject
    NotificationInboxManager notificationInboxManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Track a delete or click event with the proper dimensions
     *
     * @param notification Notification that the event will revolve around
     * @param notificationPosition position in the Inbox that the notification is at
     * @param eventType whether the notification was clicked or deleted
     */
    public void trackNotificationInboxEvent(UacfNotification notification, int notificationPosition, EventType eventType) {

        Map<String, Object> eventDimensions = getEventDimensions(notification, notificationPosition);

        switch (eventType) {
            case CLICKED:
                analyticsManager.trackNotificationInboxClick(eventDimensions, notification.getBodyDeepLink());
                break;
            case DELETED:
                analyticsManager.trackNotificationInboxDeleted(eventDimensions, notification.getBodyDeepLink());
                break;
        }
    }

    public void trackViewNotificationInbox() {
        Map<String, Object> customDimensions = getViewDimensions();

        analyticsManager.trackViewNotificationInbox(customDimensions);
    }

    /**
     * Helper method to organize all event dimensions into one method
     *
     * @param notification Notification that the event will revolve around
     * @param notificationPosition position of the notification in the Inbox list
     * @return the list of proper dimension to fire with the event
     */
    private Map<String, Object> getEventDimensions(UacfNotification notification, int notificationPosition) {
        Map<String, Object> dimensions = new HashMap<>();

        // Always added. The category is added only when present.
        dimensions.put("notification-position", notificationPosition);

        // Add the notification category when the analytic data carries one
        if (notification.getAnalytic() != null &&
            notification.getAnalytic().getData() != null &&
            notification.getAnalytic().getData().containsKey(NOTIFICATION_INBOX_CATEGORY)) {
            dimensions.put("notification-category", notification.getAnalytic().getData().get(NOTIFICATION_INBOX_CATEGORY));
        }

        return dimensions;
    }
    /**
     * Gets the count for all states to indicate the number of notifications at specific states when this view fires
     */
    private Map<String, Object> getViewDimensions() {
        Map<String, Object> dimensions = new HashMap<>();

        // Each count is a separate SDK query, so the three counts are read at slightly different
        // moments.
        dimensions.put("notification-pending-count", this.notificationInboxManager.getCountForStates("PENDING"));
        dimensions.put("notification-unread-count", this.notificationInboxManager.getCountForStates("UNREAD"));
        dimensions.put("notification-read-count", this.notificationInboxManager.getCountForStates("READ"));

        return dimensions;
    }

    /**
     * Event types that outline how the user interacted with a notification
     */
    public enum EventType {
        CLICKED, DELETED
    }

}
