package com.velvadex.android.push;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.NotificationSettingsFragment;
import com.velvadex.android.activity.login.LoginIntroFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.config.ApplicationLifecycle;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.push.baidu.BaiduPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import javax.inject.Provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Push registration from the start: the client id the push service's receiver hands over is
 * registered on the stand-in by the start's task for the signed-in user; the settings list the
 * registration's subscriptions; sign-out drops the device's ids.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushRegistrationTest {

    @Test
    public void theHandedOverClientIdIsRegisteredAndSignOutDropsIt() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.signUp(email);
        String userId = app.server.store.findOne("user", u -> email.equals(u.get("email").getAsString())).get("id").getAsString();

        // The client id embeds the user id, so the registration found below belongs to this user
        // alone.
        app.app.sendBroadcast(new Intent().setClass(app.app, BaiduPushMessageReceiver.class)
                .putExtra("channel_id", "baidu-channel-" + userId));
        app.idle();
        // Running the task serially keeps the registration request in order with the handed-over
        // client id.
        startTask(app).executeSerial();
        app.waitUntil("the registration", () -> app.server.store.findOne("notification_registration",
                r -> ("baidu-channel-" + userId).equals(r.get("client_identifier").getAsString())) != null);
        JsonObject registration = app.server.store.findOne("notification_registration",
                r -> ("baidu-channel-" + userId).equals(r.get("client_identifier").getAsString()));
        // The registration carries the app name the task registers under.
        assertEquals("uarun_china", registration.get("app").getAsString());

        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.pushNotification);
        app.waitForFragment(NotificationSettingsFragment.class);
        ListView list = app.view(R.id.push_listview);
        // Five subscriptions, one of them showing Likes, mean the list was filled from the
        // registration.
        app.waitUntil("the subscriptions", () -> list.getCount() == 5 && app.shows("Likes"));
        app.shot("push_registration");

        UaPushManager push = UaPushManager.getInstance(app.app);
        assertEquals(registration.get("id").getAsString(), push.getRegistrationId());
        app.host().onBackPressed();
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.logoutButton);
        app.waitForFragment(LoginIntroFragment.class);
        assertNull(push.getClientId());
        assertNull(push.getRegistrationId());
    }

    /** The push task the app's start runs for a signed-in user (as the next start would). */
    @SuppressWarnings("unchecked")
    private static PushRegisterTask startTask(StartedApp app) throws ReflectiveOperationException {
        // Reads the application's private applicationLifecycle, then that object's
        // pushRegisterTaskProvider, and asks the provider for a task, as the app's start gets one.
        Field lifecycle = BaseApplication.class.getDeclaredField("applicationLifecycle");
        lifecycle.setAccessible(true);
        Field tasks = ApplicationLifecycle.class.getDeclaredField("pushRegisterTaskProvider");
        tasks.setAccessible(true);
        return ((Provider<PushRegisterTask>) tasks.get(lifecycle.get(app.app))).get();
    }
}
