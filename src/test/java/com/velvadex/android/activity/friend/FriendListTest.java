/*
 * Checks friend requests answered from the notification, and the friends list. Two accounts ask
 * the signed-up user; one request is accepted and one declined through the notification's
 * broadcast receiver and its intent service. The friends screen then lists only the accepted
 * friend, and removing them empties both the list and the stored friendships. Each answer is
 * confirmed by its toast and by the friendship records in app.server.store, matched in either
 * direction by between.
 */
package com.velvadex.android.activity.friend;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.feed.SocialSteps;
import com.velvadex.android.notification.NotificationActionBroadcastReceiver;
import com.velvadex.android.notification.NotificationActionIntentService;
import com.velvadex.standin.Hal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendListTest {

    @Test
    public void requestsAreAnsweredAndFriendsListedAndRemoved() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String me = SocialSteps.bootSignedUp(started);
        StartedApp app = started[0];
        String bea = SocialSteps.otherAccount(app, "Bea", "Buddy");
        String cal = SocialSteps.otherAccount(app, "Cal", "Contact");
        // Both requests are made through the API by the other accounts, so only the answers come
        // from the app.
        for (String asking : new String[]{bea, cal}) {
            app.server.request("POST", "/v7.2/friendship/", app.server.tokenFor(asking),
                    "{\"_links\":{\"to_user\":[{\"id\":\"" + me + "\"}]}}");
        }

        answerRequest(app, NotificationActionIntentService.ACCEPT_FRIEND_REQUEST_INTENT, bea);
        app.waitUntil("the acceptance", () -> app.app.getString(R.string.friendship_approve_success).equals(ShadowToast.getTextOfLatestToast()));
        answerRequest(app, NotificationActionIntentService.DECLINE_FRIEND_REQUEST_INTENT, cal);
        app.waitUntil("the refusal", () -> app.app.getString(R.string.friendship_decline_success).equals(ShadowToast.getTextOfLatestToast()));
        // Acceptance leaves two active records linking the pair, counted in either direction,
        // while the refusal leaves none for the declined account.
        assertEquals(2, app.server.store.find("friendship", between(me, bea).and(f -> "active".equals(f.get("status").getAsString()))).size());
        assertTrue(app.server.store.find("friendship", between(me, cal)).isEmpty());

        app.openFromDrawer(R.string.friends);
        app.waitForFragment(FriendListFragment.class);
        app.waitUntil("the friend listed", () -> app.shows("Bea Buddy"));
        assertTrue(!app.shows("Cal Contact"));
        app.shot("friend-list");

        // Long-pressing the row opens the options dialog that offers removal.
        SocialSteps.row(app, "Bea Buddy").performLongClick();
        SocialSteps.choose(app, "Remove friend");
        app.waitUntil("the friend removed", () -> !app.shows("Bea Buddy") && app.shows(app.app.getString(R.string.no_friends)));
        assertTrue(app.server.store.find("friendship", between(me, bea)).isEmpty());
    }

    /** Taps the friend request notification's button, which hands the answer to the app's service. */
    private static void answerRequest(StartedApp app, String action, String from) {
        // An explicit broadcast to the receiver, carrying the requester's id. Idle lets the
        // receiver run and start the service, which runStartedServices then executes.
        app.app.sendBroadcast(new Intent(action).setClass(app.app, NotificationActionBroadcastReceiver.class)
                .putExtra("friend_request_friend_ref_id", from));
        app.idle();
        SocialSteps.runStartedServices(app, NotificationActionIntentService.class);
    }

    private static Predicate<JsonObject> between(String one, String other) {
        // Matches a friendship in either direction, comparing the ids that Hal.linkId reads for
        // from_user and to_user.
        return f -> one.equals(Hal.linkId(f, "from_user")) && other.equals(Hal.linkId(f, "to_user"))
                || other.equals(Hal.linkId(f, "from_user")) && one.equals(Hal.linkId(f, "to_user"));
    }
}
