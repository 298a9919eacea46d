/*
 * Checks that once the push manager disconnects from the push server, building a notification
 * registration throws UaException and leaves no registration id.
 */
package com.velvadex.android.push;

import android.app.Application;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.notifications.NotificationApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The device's push state: after sign-out (the push service's id forgotten) nothing is registered
 * until the push service gives this device an id again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UaPushManagerTest {

    @Test
    public void noRegistrationWithoutTheDevicesClientId() {
        UaPushManager push = UaPushManager.getInstance(RuntimeEnvironment.getApplication());
        // Disconnecting forgets the push service's client id, as sign-out does.
        push.disconnectFromPushServer();
        // Reaching fail means a registration was built without a client id. The expected path is
        // the throw, after which the registration id must still be null.
        try {
            push.buildNotificationRegistration(NotificationApp.UARUN, "12", null);
            fail("registered without a client id");
        } catch (UaException expected) {
            assertNull(push.getRegistrationId());
        }
    }
}
