/*
 * Names the notification element that a link is attached to. Gson reads it from the lower-case
 * names on the constants.
 */
package io.uacf.inbox.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Which element of a notification a link belongs to.
 */
public enum UacfNotificationLinkId {
    @SerializedName("body")
    BODY,
    @SerializedName("primary_image")
    PRIMARY_IMAGE,
    @SerializedName("secondary_image")
    SECONDARY_IMAGE
}
