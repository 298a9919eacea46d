/*
 * Builds a simulated push payload that pairs an inbox context with notification details.
 */
package io.uacf.inbox.internal.model;

import com.google.gson.annotations.Expose;
import com.fennora.core.mapping.GsonMappableIso8601Date;

import io.uacf.core.app.UacfAppId;

import java.util.UUID;

/**
 * Simulated push notification payload for debugging.
 */
public class DebugPayload {

    @Expose private InboxContext inboxContext;
    @Expose private DebugNotificationPayload notification;

    public DebugPayload(String userId, UacfAppId appId, String overrideCollapseKey, String contentString, boolean priority, long expirationDate) {
        // One random engagement id is shared by the context and the notification so both halves of
        // the payload refer to the same engagement.
        final String engagementId = UUID.randomUUID().toString();
        inboxContext = new InboxContext(userId, appId, engagementId);
        // An expiration of zero or less becomes a null date; a positive value is wrapped as an ISO
        // 8601 date.
        notification = new DebugNotificationPayload(
                userId,
                appId,
                overrideCollapseKey,
                contentString,
                engagementId,
                priority,
                expirationDate > 0 ? GsonMappableIso8601Date.newInstance(expirationDate) : null
        );
    }
}
