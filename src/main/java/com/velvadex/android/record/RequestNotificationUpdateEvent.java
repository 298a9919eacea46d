/*
 * Carries one notification update and never changes after construction. The tag and id pick the
 * notification slot, and the notification is its new content.
 */
package com.velvadex.android.record;

import android.app.Notification;

/**
 * Asks RecordService to show the given notification under its tag and id, or to remove it when the
 * notification is null.
 */
public class RequestNotificationUpdateEvent {

    private final String mTag;
    private final int mId;
    /**
     * Null means remove. Nothing here checks the tag or the id.
     */
    private final Notification mNotification;

    public RequestNotificationUpdateEvent(String tag, int id, Notification notification) {
        mTag = tag;
        mId = id;
        mNotification = notification;
    }

    public String getTag() {
        return mTag;
    }

    public int getId() {
        return mId;
    }

    public Notification getNotification() {
        return mNotification;
    }
}
