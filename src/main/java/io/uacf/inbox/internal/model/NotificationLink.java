/*
 * Pairs a notification link id with an app string; the no-argument constructor leaves both null,
 * and neither can be changed after construction.
 */
package io.uacf.inbox.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.inbox.sdk.model.UacfNotificationLinkId;

public class NotificationLink {

    @Expose private UacfNotificationLinkId id;
    @Expose private String app;

    public NotificationLink() { }

    public NotificationLink(UacfNotificationLinkId id, String app) {
        this.id = id;
        this.app = app;
    }

    public UacfNotificationLinkId getId() {
        return id;
    }

    public String getApp() {
        return app;
    }
}
