/*
 * Recipient, application and engagement id sent with an inbox payload; the recipient's domain
 * defaults to UACF while its id is the user id.
 */
package io.uacf.inbox.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.core.app.UacfAppId;

class InboxContext {

    @Expose private Recipient recipient;
    @Expose private String application;
    @Expose private final String engagementId;

    public InboxContext(String userId, UacfAppId app, String engagementId) {
        this.recipient = new Recipient(userId);
        // app must be non-null, since its toString result is stored.
        this.application = app.toString();
        this.engagementId = engagementId;
    }

    public static final class Recipient {

        @Expose public String domain = "UACF";
        @Expose public String id;

        public Recipient(String id) {
            this.id = id;
        }
    }
}
