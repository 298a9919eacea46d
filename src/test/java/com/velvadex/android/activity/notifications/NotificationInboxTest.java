/*
 * Tests the notification inbox after sign-up: two notifications are put in the server store for
 * the new user, one a minute older than the other, and the inbox reached through the toolbar bell
 * must list the newer one first. Tapping the older row follows its link to the workouts dashboard;
 * after going back and pulling again, the stored notification must be READ and the row's unread
 * mark hidden. pull() drives the SwipeRefreshLayout through StartedApp.pull and waits until it
 * stops refreshing.
 */
package com.velvadex.android.activity.notifications;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.standin.PlatformArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * The notification inbox from the start: the bell opens it, a pull fetches the user's
 * notifications from the stand-in's sync service, a tap marks one read and follows its link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationInboxTest {

    @Test
    public void inboxListsNewestFirstAndATapMarksReadAndFollowsTheLink() throws Exception {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.signUp(email);
        // The user id is looked up in the server store by the email just signed up, since the
        // notifications are stored against that id.
        String userId = app.server.store.findOne("user", u -> email.equals(u.get("email").getAsString())).get("id").getAsString();
        // older is kept so that its state field can be polled later for the change to READ.
        JsonObject older = PlatformArea.notify(app.server.store, userId, "Sam liked your run", "mmapps://workouts",
                new Date(System.currentTimeMillis() - 60_000));
        PlatformArea.notify(app.server.store, userId, "Ada commented on your ride", "mmapps://friends", new Date());

        // the features fetched at home turn the inbox on; the next screen's toolbar has the bell
        app.waitUntil("the inbox feature", () -> app.app.getSharedPreferences("featureChecker", 0)
                .getBoolean("hasNotificationInbox", false));
        app.openFromDrawer(R.string.workouts);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the bell", () -> app.activity().findViewById(R.id.notifications_bell_icon_imageview) != null);
        app.click(R.id.notifications_bell_icon_imageview);
        app.waitForFragment(NotificationInboxFragment.class);
        pull(app);
        RecyclerView list = app.view(R.id.notificationsList);
        // Both the adapter count and the laid-out children must be 2, so getChildAt(0) and
        // getChildAt(1) exist before they are read.
        app.waitUntil("the notifications", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Child 0 holds the newer notification, which checks the newest-first order.
        assertEquals("Ada commented on your ride", ((TextView) list.getChildAt(0).findViewById(R.id.notification_text)).getText().toString());

        // Child 1 is the older notification, whose workouts link leads to DashboardFragment.
        app.clickOn(list.getChildAt(1));
        app.waitForFragment(DashboardFragment.class);
        app.host().onBackPressed();
        app.waitForFragment(NotificationInboxFragment.class);
        // Pulling again after coming back refreshes the list, so row 1 can show the read state.
        pull(app);
        app.waitUntil("the read state on the stand-in", () -> "READ".equals(older.get("state").getAsString()));
        RecyclerView shown = app.view(R.id.notificationsList);
        // The unread mark of the read row must be INVISIBLE; GONE fails this check.
        assertEquals(View.INVISIBLE, shown.getChildAt(1).findViewById(R.id.notification_unread).getVisibility());
        app.shot("notification_inbox");
    }

    /** A user's pull down on the list, far enough to refresh. */
    static void pull(StartedApp app) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = app.view(R.id.swipe_refresh_layout);
        // StartedApp.pull can throw ReflectiveOperationException, which is why pull declares it;
        // the wait then lasts until the layout stops refreshing.
        StartedApp.pull(layout);
        app.waitUntil("the refresh", () -> !layout.isRefreshing());
    }
}
