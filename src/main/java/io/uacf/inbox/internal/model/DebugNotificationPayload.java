/*
 * Holds the notification fields of a debug payload so Gson can write them out. Only the fields
 * marked with Expose are written when the Gson instance is built to honour that annotation.
 */
package io.uacf.inbox.internal.model;

import com.google.gson.annotations.Expose;
import com.fennora.core.mapping.GsonMappableIso8601Date;

import io.uacf.core.app.UacfAppId;

/**
 * The notification part of a {@link DebugPayload}: who gets it, the content as JSON text, and how
 * it is to be delivered.
 */
class DebugNotificationPayload {

    @Expose private String userId;
    @Expose private String application;
    @Expose private String collapseKey;
    @Expose private String content;
    @Expose private String engagementId;
    @Expose private boolean priority;
    @Expose private GsonMappableIso8601Date expirationDate;

    DebugNotificationPayload(String userId, UacfAppId appId, String collapseKey, String content,
                             String engagementId, boolean priority, GsonMappableIso8601Date expirationDate) {
        this.userId = userId;
        // The app id is stored as its string form so it is written as plain text. A null id leaves
        // application null, and Gson leaves null fields out by default.
        this.application = appId != null ? appId.toString() : null;
        this.collapseKey = collapseKey;
        this.content = content;
        this.engagementId = engagementId;
        this.priority = priority;
        this.expirationDate = expirationDate;
    }
}
