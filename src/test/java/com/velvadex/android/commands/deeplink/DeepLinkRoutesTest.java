package com.velvadex.android.commands.deeplink;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.JsonParser;
import com.ua.zenvenix.Reference;
import com.velvadex.android.StartedApp;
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
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        app.signUp(email);
        String userId = app.server.store.findOne("user", u -> email.equals(u.get("email").getAsString())).get("id").getAsString();
        String token = app.server.tokenFor(userId);
        String workoutId = new JsonParser().parse(app.server.request("POST", "/v7.2/workout/", token,
                "{\"name\": \"Harbour loop\", \"start_datetime\": \"2026-12-01T07:00:00Z\"}")).getAsJsonObject().get("id").getAsString();

        String[][] routes = {
                {"mmapps://activity_feed", "ActivityFeedFragment"},
                {"mmapps://challenges", "ChallengesFragment"},
                {"mmapps://challenges?id=42", "ChallengesFragment", "42"},
                {"mmapps://challenges/mine", "ChallengesFragment"},
                {"mmapps://friend_challenge/create", "CreateChallengeFragment"},
                {"mmapps://friends", "FriendListFragment"},
                {"mmapps://gear", "GearTrackerFragment"},
                {"mmapps://link_internal?url=https%3A%2F%2Fexample.com%2Fnews", "WebViewFragment"},
                {"mmapps://link", "RecordFragment"},
                {"mmapps://live_tracking", "LiveTrackingListFragment"},
                {"mmapps://live_tracking?userid=" + userId, "LiveTrackingFragment", userId},
                {"mmapps://personal_goals/", "GoalsFragment"},
                {"mmapps://personal_goals/create?threshold_value=10", "CreateGoalFragment"},
                {"mmapps://profile?id=" + userId, "ProfileFragment", userId},
                {"mmapps://record", "RecordFragment"},
                {"mmapps://routes", "RoutesFragment"},
                {"mmapps://routes/details?id=7", "RouteDetailsFragment", "7"},
                {"mmapps://routes/nearby", "RoutesFragment"},
                {"mmapps://routes/bookmarked", "RoutesFragment"},
                {"mmapps://routes/mine", "RoutesFragment"},
                {"mmapps://settings", "SettingsFragment"},
                {"mmapps://training/sessions", "DashboardFragment"},
                {"mmapps://training/session?id=77", "SessionDetailsFragment", "77"},
                {"mmapps://workouts", "DashboardFragment"},
                {"mmapps://workouts/log", "WorkoutEditFragment"},
                {"mmapps://gomvp", "PremiumUpgradeFragment"},
                {"mmapps://purchase", "DashboardFragment"},
                {"mmapps://purchase?id=12month", "PremiumUpgradeFragment"},
                {"mmapps://delete_user/", "DeleteAccountWebViewFragment"},
                {"mmapps://atlas_promotion", "RecordFragment"},
        };
        for (String[] route : routes) {
            app.openDeepLink(route[0]);
            app.waitUntil(route[0] + " showing " + route[1], () -> shows(app, route[1]));
            if (route.length > 2) {
                assertTrue(route[0] + " hands its id on", carries(app.fragment().getArguments(), route[2]));
            }
        }
        app.shot("deep_link_workout");

        app.openDeepLink("mmapps://link?url=https%3A%2F%2Fexample.com%2Fnews");
        assertEquals("https://example.com/news", app.startedElsewhere.get(app.startedElsewhere.size() - 1).getDataString());
        app.openDeepLink("mmapps://store");
        assertEquals(Intent.ACTION_VIEW, app.startedElsewhere.get(app.startedElsewhere.size() - 1).getAction());

        app.openDeepLink("mmapps://nowhere");
        assertNull(app.fragment());
        assertEquals("com.velvadex.android.activity.record.RecordFragment",
                app.host().getIntent().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }

    private static boolean shows(StartedApp app, String fragmentName) {
        Fragment fragment = app.fragment();
        return fragment != null && fragment.isResumed() && fragment.getClass().getSimpleName().equals(fragmentName);
    }

    /** Whether the screen's arguments hold the id, as a value or as the id of a reference. */
    private static boolean carries(Bundle args, String id) {
        for (String key : args.keySet()) {
            Object value = args.get(key);
            if (id.equals(String.valueOf(value)) || value instanceof Reference && id.equals(((Reference) value).getId())) {
                return true;
            }
        }
        return false;
    }

}
