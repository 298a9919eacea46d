/*
 * Declares the inbox calls the app makes, on top of the sync item handling it inherits, so one
 * object both takes in synced notifications and serves them to the app.
 */
package io.uacf.inbox.sdk;

import com.fennora.sync.provider.sdk.model.SyncItemHandler;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.List;

/**
 * The notification inbox: filled by the sync service (resource "notification"), read and changed
 * by the app; changes of state go back to the inbox service on the next sync.
 */
public interface UacfNotificationSdk extends SyncItemHandler<UacfNotification> {

    /**
     * The implementation returns this from getSyncResourceName, so it names the sync resource
     * these items belong to.
     */
    String SYNC_RESOURCE_NAME = "notification";

    /**
     * The notifications not deleted and not expired, newest first.
     */
    List<UacfNotification> getAllNotifications();

    /**
     * Sets the state of one notification; false when there is no such notification.
     */
    boolean updateNotification(String engagementId, String state);

    /**
     * Sets the same state on each listed id in one transaction; ids with no notification are
     * passed over.
     */
    void updateNotifications(List<String> engagementIds, String state);

    /**
     * Moves every notification in state fromState to toState.
     */
    void updateNotifications(String fromState, String toState);

    /**
     * Marks the notification DELETED rather than removing it. It returns false when the id is
     * empty or unknown.
     */
    boolean deleteNotification(String engagementId);

    /**
     * How many notifications (not expired) are in the given states, a comma separated list such
     * as "PENDING,UNREAD".
     */
    int getCountForStates(String states);

    /**
     * Reports that the notification at listIndex of a list of listSize was read.
     */
    void reportNotificationRead(String engagementId, int listIndex, int listSize);
}
