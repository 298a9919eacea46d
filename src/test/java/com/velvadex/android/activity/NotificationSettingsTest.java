/*
 * Exercises the push notification screen from settings for a freshly logged-in user. A broadcast
 * to the push receiver first gives the device a client id, which later identifies the registration
 * in the server store. Master-switch taps go through toggle, which waits until the switch is
 * enabled between changes. Each subscription switch is checked against the store through
 * subscribed. The test ends by checking that the store and UaPushManager no longer hold a
 * registration.
 */
package com.velvadex.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.push.UaPushManager;
import com.velvadex.android.push.baidu.BaiduPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Push notification settings from the start: the master switch registers the device (the
 * stand-in's registration with one subscription a kind), a subscription's switch turns it off
 * and on again in the stand-in's notification_subscription (a change the servers refuse is turned
 * back), and the master switch off drops the registration with its subscriptions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationSettingsTest {

    @Test
    public void subscriptionsAreTurnedOffAndOn() throws Exception {
        StartedApp app = StartedApp.bootLoggedIn(StartedApp.newEmail());
        String userId = app.userManager().getCurrentUser().getId();
        // the push service hands the device its client id, as its receiver is told
        app.app.sendBroadcast(new Intent().setClass(app.app, BaiduPushMessageReceiver.class)
                .putExtra("channel_id", "channel-" + userId));
        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.pushNotification);
        app.waitForFragment(NotificationSettingsFragment.class);
        // Until the master switch has acted, the screen shows the no-subscriptions message.
        assertTrue(app.shows(app.app.getString(R.string.no_gcm_subscriptions)));

        // Two master taps, each made only after the previous change has finished; after both, the
        // device is registered with its subscriptions.
        toggle(app);
        toggle(app);
        ListView list = app.view(R.id.push_listview);
        // Polled until the list holds five rows and includes Likes.
        app.waitUntil("the subscriptions listed", () -> list.getCount() == 5 && app.shows("Likes"));
        JsonObject registration = app.server.store.findOne("notification_registration",
                r -> ("channel-" + userId).equals(r.get("client_identifier").getAsString()));
        // The registration's id is the key that links the stored subscriptions to this device.
        String registrationId = registration.get("id").getAsString();

        View likes = StartedApp.findText(list, "Likes");
        // The switch is in the same row as its label, so it is found through the label's parent.
        View likesSwitch = ((View) likes.getParent()).findViewById(R.id.switchSetting);
        likesSwitch.performClick();
        app.waitUntil("likes off on the stand-in", () -> !subscribed(app, registrationId, "Likes"));
        app.shot("notification_settings");
        likesSwitch.performClick();
        app.waitUntil("likes on again on the stand-in", () -> subscribed(app, registrationId, "Likes"));

        // the servers down: the change is refused and the row shows what the stand-in still holds
        app.server.setRefusing(true);
        likesSwitch.performClick();
        app.waitUntil("likes back on", () -> ((Checkable) likesSwitch).isChecked());
        app.server.setRefusing(false);
        assertTrue(subscribed(app, registrationId, "Likes"));

        // A third master tap turns push off. Both the registration and every subscription under
        // its id must then disappear from the store.
        toggle(app);
        app.waitUntil("the registration dropped", () -> app.server.store.get("notification_registration", registrationId) == null);
        assertTrue(app.server.store.find("notification_subscription",
                s -> registrationId.equals(s.get("registration_id").getAsString())).isEmpty());
        app.waitUntil("the switch free", () -> app.view(R.id.enabled).findViewById(R.id.switchSetting).isEnabled());
        assertTrue(app.shows(app.app.getString(R.string.disabled)));
        // The local push manager must also forget the registration id and report the module
        // disabled.
        assertNull(UaPushManager.getInstance(app.app).getRegistrationId());
        assertFalse(UaPushManager.getInstance(app.app).isPushModuleEnable());
    }

    /** Taps the master switch once its last change has gone through. */
    private static void toggle(StartedApp app) {
        // The switch is disabled while a change is in flight, so waiting for isEnabled makes each
        // tap act on a settled state.
        View master = app.view(R.id.enabled).findViewById(R.id.switchSetting);
        app.waitUntil("the switch free", master::isEnabled);
        master.performClick();
        app.idle();
    }

    private static boolean subscribed(StartedApp app, String registrationId, String name) {
        // Asserting exactly one match fails the test on a missing or duplicated subscription
        // instead of reading the wrong row.
        List<JsonObject> found = app.server.store.find("notification_subscription",
                s -> registrationId.equals(s.get("registration_id").getAsString()) && name.equals(s.get("name").getAsString()));
        assertEquals(1, found.size());
        return found.get(0).get("subscribed").getAsBoolean();
    }
}
