/*
 * Carries one inbox notification as Gson maps it from sync data. Its state is the only field with
 * a setter. The body accessors walk the nested content and return null at the first missing level
 * instead of throwing.
 */
package io.uacf.inbox.sdk.model;

import com.google.gson.annotations.Expose;
import com.fennora.core.mapping.GsonMappableIso8601Date;

import io.uacf.inbox.internal.model.NotificationAnalyticData;
import io.uacf.inbox.internal.model.NotificationContent;

/**
 * One notification of the inbox, as the sync service sends it and the inbox stores it. Its state
 * is one of {@link #STATE_PENDING} (not yet seen), {@link #STATE_UNREAD} (seen in the list),
 * {@link #STATE_READ} or {@link #STATE_DELETED}.
 */
public class UacfNotification {
    public static final String STATE_PENDING = "PENDING";
    public static final String STATE_UNREAD = "UNREAD";
    public static final String STATE_READ = "READ";
    /**
     * The SDK's deleteNotification sets this state instead of removing the stored row.
     */
    public static final String STATE_DELETED = "DELETED";

    @Expose
    private String engagementId;
    @Expose
    private String state;
    @Expose
    private boolean priority;
    @Expose
    private GsonMappableIso8601Date createdAt;
    @Expose
    private GsonMappableIso8601Date expirationDate;
    @Expose
    private NotificationContent content;
    @Expose
    private NotificationAnalyticData analytic;

    public String getEngagementId() {
        return engagementId;
    }

    public String getState() {
        return state;
    }

    /**
     * Changes only this object; the stored row changes through the SDK's updateNotification.
     */
    public void setState(String state) {
        this.state = state;
    }

    public boolean isPriority() {
        return priority;
    }

    public GsonMappableIso8601Date getCreatedAt() {
        return createdAt;
    }

    public GsonMappableIso8601Date getExpirationDate() {
        return expirationDate;
    }

    public NotificationContent getContent() {
        return content;
    }

    public NotificationAnalyticData getAnalytic() {
        return analytic;
    }

    /**
     * The deep link of the body, or null when the body has none.
     */
    public String getBodyDeepLink() {
        // Each level is checked for null before it is read, so content with a body but no link
        // returns null.
        if (content != null && content.getBody() != null && content.getBody().getLink() != null) {
            return content.getBody().getLink().getDeeplink();
        }
        return null;
    }

    /**
     * Same null walk as getBodyDeepLink, ending at the plain text's text. It returns null when any
     * level is missing.
     */
    public String getBodyText() {
        if (content != null && content.getBody() != null && content.getBody().getPlainText() != null) {
            return content.getBody().getPlainText().getText();
        }
        return null;
    }
}
