package com.ua.dalnelia.core.features.notification;

/**
 * Callback type of {@link NotificationFeature}.
 */
public interface NotificationCallback {
}
