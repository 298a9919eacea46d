/*
 * Opens deep links one after another in a single booted app and checks which screen each lands on.
 * Test data is made first through Friends: a challenge, a goal, a workout and a story, whose ids
 * go into the links so routes that load an entity get a real one. Each table row pairs a link with
 * the simple class name of the fragment expected, and sometimes an id that must appear among that
 * fragment's arguments; shows and carries make these checks. After the table, links that leave the
 * app, fall back to the record screen or show a dialog are checked one by one.
 */
package com.velvadex.android.commands.deeplink;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.Reference;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.challenge.Friends;
import com.velvadex.android.activity.feed.SocialSteps;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Every router from the start: each mmapps:// link, as Android hands it to HostActivity, opens the
 * screen its router picks, with the ids in the link; an unknown link falls back to the default
 * intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkRoutesTest {

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        Friends friends = Friends.boot();
        StartedApp app = friends.app;
        String userId = friends.me;
        // The friend creates the group challenge, and its id feeds both the join link and the
        // details link.
        String challenge = friends.group(friends.friend, "Bridge Sprint", "sessions_distance_sum", null);
        // The goal is posted as the signed-in user, and the id is read from the JSON the server
        // returns. The goal details link is the table's last row.
        String goal = friends.as(userId, "POST", "/v7.2/user_goal/", "{\"period\": \"P1W\", \"start_datetime\": \"2026-12-07T00:00:00Z\","
                + " \"criteria\": [{\"scope\": \"sessions\", \"tags\": [\"sport.running\"], \"threshold_metrics\": [[{\"data_type_field\":"
                + " \"distance_summary.distance_sum\", \"operator\": \"gte\", \"value\": 5000.0}]]}]}").get("id").getAsString();
        String workout = friends.as(userId, "POST", "/v7.2/workout/", "{\"name\": \"Harbour loop\", \"start_datetime\":"
                + " \"2026-12-01T07:00:00Z\", \"privacy\": 1, \"_links\": {\"activity_type\": [{\"id\": \"16\"}]}}").get("id").getAsString();
        // The story is posted by the friend, and its id becomes both the link's path segment and
        // the id expected in the arguments.
        String story = SocialSteps.storyId(SocialSteps.post(app, friends.friend, "Ten miles along the river"));

        // A row of two checks only the screen. A third entry must be carried in the fragment's
        // arguments: for example, challenges?id=42 must hand on "42" even though no challenge has
        // that id.
        String[][] routes = {
                {"mmapps://activity_feed", "ActivityFeedFragment"},
                {"mmapps://challenges", "ChallengesFragment"},
                {"mmapps://challenges?id=42", "ChallengesFragment", "42"},
                {"mmapps://challenges/mine", "ChallengesFragment"},
                {"mmapps://friend_challenge/create", "CreateChallengeFragment"},
                {"mmapps://friend_challenge/create?activity_type=16", "CreateChallengeFragment"},
                {"mmapps://friend_challenge/join?id=" + challenge, "ChallengeDetailsFragment"},
                {"mmapps://friend_challenge/details?id=" + challenge, "LeaderBoardFragment"},
                {"mmapps://friends", "FriendListFragment"},
                {"mmapps://stories/" + story, "ActivityStoryFragment", story},
                {"mmapps://connect", "ConnectionFragment"},
                {"mmapps://connect/garmin?id=garmin_connect", "DeviceConnectionFragment", "garmin_connect"},
                {"mmapps://connect/atlas", "AtlasConnectIntroFragment"},
                {"mmapps://gear/atlas?id=999", "ConnectionFragment"}, // no such shoe of the user's
                {"mmapps://jalrino", "JalriNoConnectFragment"},
                {"mmapps://mfp/open", "JalriNoConnectFragment"},
                {"mmapps://gear", "GearWelcomeFragment"}, // the gear tracker welcomes a user with no gear yet
                {"mmapps://link_internal?url=https%3A%2F%2Fwww.velvadex.com%2Fnews", "WebViewFragment"},
                {"mmapps://link", "RecordFragment"},
                {"mmapps://live_tracking", "LiveTrackingListFragment"},
                {"mmapps://personal_goals/", "GoalsFragment"},
                {"mmapps://personal_goals/create?threshold_value=10", "CreateGoalFragment"},
                {"mmapps://profile?id=" + userId, "ProfileFragment", userId},
                {"mmapps://record", "RecordFragment"},
                {"mmapps://record?id=901", "RecordFragment"},
                {"mmapps://routes", "RoutesFragment"},
                {"mmapps://routes/details?id=901", "RouteDetailsFragment", "901"},
                {"mmapps://routes/nearby", "RoutesFragment"},
                {"mmapps://routes/bookmarked", "RoutesFragment"},
                {"mmapps://routes/mine", "RoutesFragment"},
                {"mmapps://settings", "SettingsFragment"},
                {"mmapps://training/sessions", "DashboardFragment"},
                {"mmapps://training/session?id=77", "SessionDetailsFragment", "77"},
                {"mmapps://workouts", "DashboardFragment"},
                {"mmapps://workout?id=" + workout, "WorkoutDetailFragment", workout},
                {"mmapps://workouts/details/comment?id=" + workout, "WorkoutDetailFragment", workout},
                {"mmapps://workouts/log", "WorkoutEditFragment"},
                {"mmapps://gomvp", "PremiumUpgradeFragment"},
                {"mmapps://purchase", "DashboardFragment"},
                {"mmapps://purchase?id=12month", "PremiumUpgradeFragment"},
                {"mmapps://delete_user/", "DeleteAccountWebViewFragment"},
                {"mmapps://personal_goals/details?id=" + goal, "GoalDetailFragment", goal},
        };
        // Every route is waited on before the next link opens. The wait message names the link and
        // the screen, so a timeout says which route failed.
        for (String[] route : routes) {
            app.openDeepLink(route[0]);
            app.waitUntil(route[0] + " showing " + route[1], () -> shows(app, route[1]));
            if (route.length > 2) {
                // carries reads getArguments directly, so any route given a third entry must open
                // a fragment that has arguments.
                assertTrue(route[0] + " hands its id on", carries(app.fragment().getArguments(), route[2]));
            }
        }
        // The goal details screen from the table's last row is still showing. Its content view
        // turns visible only after the goal's progress loads, so the shot waits for that.
        app.waitUntil("the linked goal's progress", () -> app.view(R.id.content).getVisibility() == View.VISIBLE);
        app.shot("deep_link_goal_detail");

        // the shoe promotion opens home with its offer over it
        app.openDeepLink("mmapps://atlas_promotion");
        // Both parts must hold: the record screen must be resumed, and the promotion message must
        // be on it.
        app.waitUntil("the offer at home", () -> shows(app, "RecordFragment") && app.shows(app.app.getString(R.string.atlas_promotion_message)));
        // Dismissing the offer keeps the dialog from sitting over the links that follow.
        app.clickText(app.app.getString(R.string.dismiss));

        app.openDeepLink("mmapps://link?url=https%3A%2F%2Fexample.com%2Fnews");
        // startedElsewhere keeps the intents the app started outside itself. The url parameter
        // arrives decoded, so %3A%2F%2F becomes "://" in the data string.
        assertEquals("https://example.com/news", app.startedElsewhere.get(app.startedElsewhere.size() - 1).getDataString());
        app.openDeepLink("mmapps://store");
        // For the store link, only the action of the outside intent is checked, not its data.
        assertEquals(Intent.ACTION_VIEW, app.startedElsewhere.get(app.startedElsewhere.size() - 1).getAction());

        // a page outside the app's own site is not opened in the app's web view
        app.openDeepLink("mmapps://link_internal?url=https%3A%2F%2Fexample.com%2Fnews");
        // The link is refused because example.com is not the app's own site. The host's intent
        // then names the record screen as its fragment class.
        assertEquals("com.velvadex.android.activity.record.RecordFragment",
                app.host().getIntent().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));

        app.openDeepLink("mmapps://nowhere");
        // An unknown link leaves no fragment, and the host's intent again names the record screen.
        assertNull(app.fragment());
        assertEquals("com.velvadex.android.activity.record.RecordFragment",
                app.host().getIntent().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));

        // a user who is not live tracking: the screen says so, and OK closes it
        app.openDeepLink("mmapps://live_tracking?userid=" + friends.friend);
        // With a userid parameter the link opens LiveTrackingFragment, not the list that plain
        // live_tracking opens.
        app.waitUntil("the live tracking screen", () -> shows(app, "LiveTrackingFragment"));
        assertTrue(carries(app.fragment().getArguments(), friends.friend));
        app.waitUntil("its answer", () -> app.shows(app.app.getString(R.string.content_no_longer_available)));
        // The host is kept before the press so that isFinishing is asked of the same activity the
        // dialog closed.
        HostActivity liveTracking = app.host();
        app.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(liveTracking.isFinishing());
    }

    private static boolean shows(StartedApp app, String fragmentName) {
        Fragment fragment = app.fragment();
        // The fragment must also be resumed, so one still being added or already paused does not
        // count. Only simple names are compared, which is why the table has no packages.
        return fragment != null && fragment.isResumed() && fragment.getClass().getSimpleName().equals(fragmentName);
    }

    /** Whether the screen's arguments hold the id: as a value, or as the id of a reference or entity. */
    private static boolean carries(Bundle args, String id) {
        for (String key : args.keySet()) {
            Object value = args.get(key);
            // An entity with a reference is checked through that reference, so its id can match
            // below.
            if (value instanceof Entity && ((Entity) value).getRef() != null) {
                value = ((Entity) value).getRef();
            }
            // && binds tighter than ||, so a match can come either from the value's string form or
            // from a Reference's id. A Long 901 argument, for example, gives "901" and matches.
            if (id.equals(String.valueOf(value)) || value instanceof Reference && id.equals(((Reference) value).getId())) {
                return true;
            }
        }
        // No key matched, which includes an empty bundle.
        return false;
    }

}
