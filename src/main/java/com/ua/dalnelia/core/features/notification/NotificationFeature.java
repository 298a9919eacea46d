/*
 * Feature interface that adds nothing beyond DeviceFeature typed with NotificationCallback.
 */
package com.ua.dalnelia.core.features.notification;

import com.ua.dalnelia.DeviceFeature;

public interface NotificationFeature extends DeviceFeature<NotificationCallback> {
}
