/*
 * Background task whose onExecute first marks push as connected through UaPushManager. It then
 * registers the device under the signed-in user's id when four conditions all hold. Its
 * dependencies arrive by field injection, so they must be injected before execute.
 */
package com.velvadex.android.push;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.notifications.NotificationApp;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.premium.user.UserManager;

import javax.inject.Inject;

/**
 * Run at app start for a signed-in user: connects to the push service and, when push is on and
 * the device has a client id but no server registration yet, registers it. A failure is only
 * logged; the next start tries again.
 */
public class PushRegisterTask extends ExecutorTask<Void, Void, Void> {

    @Inject
    UaPushManager uaPushManager;
    @Inject
    UserManager userManager;
    @Inject
    NotificationRegistrationManager notificationRegistrationManager;

    @Inject
    public PushRegisterTask() {
    }

    @Override
    protected Void onExecute(Void... params) {
        // Runs before the checks below, regardless of their outcome; it changes nothing when push
        // is off.
        uaPushManager.initNotifications();

        // Each check rules out one case. With no client id, buildNotificationRegistration would
        // throw. A stored registration id means the device is already registered. Without a
        // current user there is no id to register under.
        if (uaPushManager.isPushModuleEnable()
                && uaPushManager.getClientId() != null
                && uaPushManager.getRegistrationId() == null
                && userManager.hasCurrentUser()) {
            try {
                uaPushManager.buildNotificationRegistration(NotificationApp.UARUN,
                        userManager.getCurrentUser().getId(), notificationRegistrationManager);
            } catch (UaException e) {
                // Only UaException is caught here; the task returns null either way.
                MmfLogger.error("PushRegisterTask could not register the device for push notifications.", e);
            }
        }
        return null;
    }
}
