/*
 * Drives the friends screens through a booted app: it signs up the user, creates three other
 * accounts on app.server and links them so that Gil is a friend of Fran, who is the user's friend.
 * Requests are then sent from the suggestions list and from an email search. Each one is checked
 * through pendingTo, which reads the pending friendships back from the server as the asked user.
 * Asking again must still leave exactly one stored friendship. The email invite must come out as a
 * SENDTO intent with a mailto address.
 */
package com.velvadex.android.activity.friend;

import android.content.Intent;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.feed.SocialSteps;
import com.velvadex.standin.Hal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendSearchTest {

    @Test
    public void suggestionsSearchRequestsAndInvites() throws Exception {
        // The one-element array lets bootSignedUp hand back the started app while its return value
        // carries the signed-up user's id.
        StartedApp[] started = new StartedApp[1];
        String me = SocialSteps.bootSignedUp(started);
        StartedApp app = started[0];
        String fran = SocialSteps.otherAccount(app, "Fran", "Friend");
        String gil = SocialSteps.otherAccount(app, "Gil", "Gym");
        // Fran becomes the user's friend. Gil becomes Fran's friend only, so Gil can reach the
        // user only as a friend of a friend.
        SocialSteps.befriend(app, fran, me);
        SocialSteps.befriend(app, gil, fran);
        String hanaEmail = StartedApp.newEmail();
        // Hana has no friendship with anyone, so the email search is the only way to reach her.
        String hana = app.server.signUp(hanaEmail, StartedApp.PASSWORD, "Hana", "Hiker");

        app.openFromDrawer(R.string.friends);
        app.waitForFragment(FriendListFragment.class);
        // Clicks the options menu item whose id is 1, which leads to FriendSearchFragment.
        Shadows.shadowOf(app.activity()).clickMenuItem(1);
        app.waitForFragment(FriendSearchFragment.class);
        // the suggestions: Fran's friend Gil
        SocialSteps.row(app, "Gil Gym").findViewById(R.id.add).performClick();
        // The toast names the person asked, so waiting on it keeps the server read below from
        // running before the request has arrived.
        app.waitUntil("the request sent", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Gil Gym"));
        app.shot("friend-suggestions");
        // pendingTo asks as Gil, so this proves the request is addressed to Gil and, inside the
        // helper, that it came from the user.
        assertEquals("pending", pendingTo(app, gil, me));

        // the search, by email
        app.type(R.id.friendSearchText, hanaEmail);
        // Submitting the typed email replaces the search screen with FriendServerSearch, which
        // lists the server's matches.
        app.click(R.id.lFriendSearchBar);
        app.waitForFragment(FriendServerSearch.class);
        SocialSteps.row(app, "Hana Hiker").findViewById(R.id.add).performClick();
        app.waitUntil("the request sent", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Hana Hiker"));
        app.shot("friend-search");
        assertEquals("Hana sees the request", "pending", pendingTo(app, hana, me));
        // asked again from a new search: the stand-in answers 409, which the screen takes as sent
        ShadowToast.reset();
        app.host().onBackPressed();
        app.waitForFragment(FriendSearchFragment.class);
        app.type(R.id.friendSearchText, hanaEmail);
        app.click(R.id.lFriendSearchBar);
        app.waitForFragment(FriendServerSearch.class);
        SocialSteps.row(app, "Hana Hiker").findViewById(R.id.add).performClick();
        app.waitUntil("the request taken as sent", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Hana Hiker"));
        // Exactly one friendship addressed to Hana, so the second request added nothing, although
        // the screen reported it as sent.
        assertEquals(1, app.server.store.find("friendship", f -> hana.equals(Hal.linkId(f, "to_user"))).size());

        // the invite by email that the code builds
        app.host().onBackPressed();
        app.waitForFragment(FriendSearchFragment.class);
        app.click(R.id.friendInviteEmail);
        // The invite is the last intent the app started outside itself.
        Intent invite = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, invite.getAction());
        assertEquals("mailto", invite.getData().getScheme());
        // The invite text has to name the app.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(app.app.getString(R.string.app_name)));
    }

    /** The status of the request from the user to the asked one, as the asked one lists them. */
    private static String pendingTo(StartedApp app, String asked, String from) throws Exception {
        // Sends the query with the asked user's own token, filtered on to_user and pending status,
        // and takes the first embedded friendship. If none is pending, get(0) on the empty array
        // throws and the test fails there.
        String page = app.server.request("GET", "/v7.2/friendship/?to_user=" + asked + "&status=pending",
                app.server.tokenFor(asked), null);
        com.google.gson.JsonObject friendship = new com.google.gson.JsonParser().parse(page).getAsJsonObject()
                .getAsJsonObject("_embedded").getAsJsonArray("friendships").get(0).getAsJsonObject();
        // Also pins the sender, so a pending request from someone else does not count.
        assertEquals(from, Hal.linkId(friendship, "from_user"));
        return friendship.get("status").getAsString();
    }
}
