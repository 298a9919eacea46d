/*
 * Sends the install-referrer and package-replaced broadcasts on a signed-up app. It then moves the
 * main looper a quarter hour on so the next sync is due, opens the workouts screen, and waits
 * until both client events are in the server's store.
 */
package com.velvadex.android.analytics;

import android.content.Intent;
import android.os.Looper;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.dashboard.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The install and upgrade broadcasts from the start: each receiver records its event, which the
 * next foreground sync (due a quarter hour on, when the user opens a screen) sends to the
 * stand-in's client-events service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppReceiversTest {

    @Test
    public void installAndUpgradeEventsReachTheClientEventsService() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // setPackage limits the broadcast to this app's own receivers.
        app.app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.app.getPackageName())
                .putExtra("referrer", "utm_source=store"));
        app.app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.app.getPackageName()));
        app.idle();

        // Advancing the main looper by 15 minutes runs its delayed tasks without any real waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        app.openFromDrawer(R.string.workouts);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("both events on the stand-in", () -> received(app, "app_installed") && received(app, "app_upgraded"));
        app.shot("app_receivers");
    }

    private static boolean received(StartedApp app, String name) {
        // True once any stored client_event carries this name; an event without a name field would
        // throw in the lambda.
        return app.server.store.findOne("client_event", e -> name.equals(e.get("name").getAsString())) != null;
    }
}
