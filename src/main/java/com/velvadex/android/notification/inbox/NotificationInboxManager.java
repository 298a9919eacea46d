package com.velvadex.android.notification.inbox;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.engine.MmfEnqueueSyncEvent;
import com.velvadex.android.sync.engine.MmfSyncModes;
import com.velvadex.android.sync.engine.MmfSyncOpDelegate;

import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The MMF Notification Inbox Manager is a small manager/util class
 * to surface notification's for the Inbox functionality.
 */
public class NotificationInboxManager {

    private final UacfNotificationSdk notificationSdk;
    private final EventBus eventBus;
    private final FeatureChecker featureChecker;
    private final MmfSyncOpDelegate delegate;

    /**
     * Cached flag. It changes only through updateInboxFeatureStatus, which runs in the constructor
     * and in checkInboxStatusChanged.
     */
    private boolean isInboxEnabled;

    /**
     * Constructor that uses Dagger to inject the classes to work on.
     *
     * @param notificationSdk Sdk Library we use to surface notifications
     * @param eventBus Event bus used to enqueue a sync when the inbox feature becomes enabled
     * @param featureChecker Feature Checker that tells us when/if a customer has Inbox enabled
     * @param delegate Sync op delegate used to purge notification sync state when the feature is disabled
     */
    @Inject
    public NotificationInboxManager(UacfNotificationSdk notificationSdk,
                                    EventBus eventBus,
                                    FeatureChecker featureChecker,
                                    MmfSyncOpDelegate delegate) {
        this.notificationSdk = notificationSdk;
        this.eventBus = eventBus;
        this.featureChecker = featureChecker;
        this.delegate = delegate;
        // Records the starting flag, so the first checkInboxStatusChanged call reacts only to a
        // real change.
        this.updateInboxFeatureStatus(featureChecker);
    }

    public List<UacfNotification> getAllNotifications() {
        return this.notificationSdk.getAllNotifications();
    }

    /**
     * Update a notification based on the updateState.  When the update succeeds
     * and the new state is READ, the read is also reported.
     *
     * @param notification notification to be updated
     * @param updateState state to update the notification to
     */
    public void updateNotification(UacfNotification notification, String updateState, int listIndex, int listSize) {
        String engagementId = notification.getEngagementId();

        boolean updateSuccess = this.notificationSdk.updateNotification(engagementId, updateState);
        // A read is reported only when the SDK says the update succeeded. For example, a failed
        // update to READ reports nothing.
        if (updateSuccess && "READ".equals(updateState)) {
            this.notificationSdk.reportNotificationRead(engagementId, listIndex, listSize);
        }
    }

    /**
     * Update a list of notifications based on the updateState.
     *
     * @param notifications notifications to be updated
     * @param updateState state to update the notification to
     */
    public void updateNotifications(List<UacfNotification> notifications, String updateState) {
        List<String> engagementIds = new ArrayList<>();

        for (UacfNotification notification : notifications) {
            engagementIds.add(notification.getEngagementId());
        }

        // The ids are sent in a single batch call. An empty list still makes the call with no ids.
        this.notificationSdk.updateNotifications(engagementIds, updateState);
    }

    public void updateNotifications(String from, String updateTo) {
        this.notificationSdk.updateNotifications(from, updateTo);
    }

    public boolean deleteNotification(String notificationToDeleteId) {
        return this.notificationSdk.deleteNotification(notificationToDeleteId);
    }

    public int getCountForStates(String notificationStates) {
        return this.notificationSdk.getCountForStates(notificationStates);
    }

    /**
     * Check if the status of the Inbox feature has changed, and if so, post an
     * Enqueue Sync event when it became enabled or purge the inbox data when it became disabled.
     */
    public void checkInboxStatusChanged() {
        // The old value is read before the refresh, so the comparison below can spot an off-to-on
        // or on-to-off change.
        boolean oldInboxValue = this.isInboxEnabled;
        this.updateInboxFeatureStatus(this.featureChecker);
        if (this.isInboxEnabled != oldInboxValue) {
            if (this.isInboxEnabled) {
                // It was disabled and now its enabled, lets make sure we tell the system to give us all notifications
                MmfEnqueueSyncEvent mmfEnqueueSyncEvent = new MmfEnqueueSyncEvent();
                // Posted asynchronously so the sync is not run on the caller's thread.
                this.eventBus.postAsync(mmfEnqueueSyncEvent);
            } else {
                // It was enabled and now its disabled, we want to make sure we purge everything related to notification inbox from the DB
                this.purgeDatabaseData();
            }
        }
    }

    /**
     * Tell our Sync System to delete all Notification Type sync data from the database
     */
    public void purgeDatabaseData() {
        // Affects only the notification import mode's sync state.
        this.delegate.purgeStateForImportModes(MmfSyncModes.ImportNotification);
    }

    /**
     * Helper method to quickly set whether the Inbox feature is enabled or not
     *
     * @param featureChecker Feature Checker to see if the Inbox is enabled
     */
    private void updateInboxFeatureStatus(FeatureChecker featureChecker) {
        this.isInboxEnabled = featureChecker.hasNotificationInboxFeature();
    }

}
