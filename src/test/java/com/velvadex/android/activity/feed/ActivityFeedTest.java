/*
 * Drives the activity feed end to end under Robolectric against the app's test server
 * (app.server): a signed-up user befriends a second account, that account posts, and the tests
 * check both what the feed screen lists and what the server store records. The first test pages
 * through a feed longer than one page, then likes and unlikes a story, checking the on-screen
 * count, the like summary screen and the server's activity_story records. The second test starts
 * two overlapping reloads of the list fragment and counts the adapter rows that carry one story
 * id. The third test checks a suggested challenge title built from a parsed activity type.
 */
package com.velvadex.android.activity.feed;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeParser;
import com.ua.zenvenix.datapoint.BaseDataTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityFeedTest {

    @Test
    public void feedListsFriendsStoriesAndLikes() throws Exception {
        // The one-slot array is a holder: signedUpWithAFriend fills slot 0 with the booted app and
        // returns only the friend's id, so the app is read back from the array after the call.
        StartedApp[] started = new StartedApp[1];
        String friend = signedUpWithAFriend(started);
        StartedApp app = started[0];
        // The workout is posted straight to the server as the friend, using that account's token,
        // before any of the status posts, so it is the oldest story in the feed.
        app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(friend), "{\"name\":\"Easy Lakeside Run\","
                + "\"start_datetime\":\"2026-12-01T07:00:00+00:00\",\"privacy\":1,\"aggregates\":{\"distance_total\":5000.0,"
                + "\"active_time_total\":1800.0},\"_links\":{\"activity_type\":[{\"id\":\"16\"}]}}");
        // Twenty posts here plus the one below make 21 newer stories, so with 20 per page the
        // workout cannot be on the first page.
        for (int i = 1; i <= 20; i++) {
            SocialSteps.post(app, friend, "Interval " + i);
        }
        String post = SocialSteps.storyId(SocialSteps.post(app, friend, "Hill repeats done"));

        app.openDeepLink("mmapps://activity_feed");
        app.waitForFragment(ActivityFeedFragment.class);
        // Waiting for the newest post's row makes sure the first page has loaded before the list
        // is scrolled.
        SocialSteps.feedRow(app, "Hill repeats done");
        // the first page holds the 20 newest; scrolling to its end loads the next, with the workout, oldest, last
        RecyclerView list = app.view(R.id.feed_recycler);
        // Each poll scrolls to the current last item, which can start the next page load, and the
        // wait ends only once the workout highlight text is shown, so more than one scroll is
        // allowed.
        app.waitUntil("the friend's workout on the next page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return app.shows(app.app.getString(R.string.feed_workout_highlight_distance));
        });
        app.shot("feed-workout");
        list.scrollToPosition(0);
        app.shot("feed");

        View row = SocialSteps.feedRow(app, "Hill repeats done");
        row.findViewById(R.id.like_button).performClick();
        app.waitUntil("the like counted", () -> app.shows("1 like"));
        // A like is found on the server as an activity_story whose target id equals the post's
        // story id; the same query must return null after the unlike at the end.
        assertNotNull(app.server.store.findOne("activity_story", s -> s.has("target")
                && post.equals(s.getAsJsonObject("target").get("id").getAsString())));
        app.shot("feed-liked");

        app.clickText("1 like");
        app.waitForFragment(LikeSummaryFragment.class);
        app.waitUntil("who liked", () -> app.shows("Runner Tester"));
        app.shot("like-summary");

        // Back returns to the feed, and the row is looked up again rather than reusing the earlier
        // row; a second click on its like button takes the like away.
        app.host().onBackPressed();
        app.waitForFragment(ActivityFeedFragment.class);
        SocialSteps.feedRow(app, "Hill repeats done").findViewById(R.id.like_button).performClick();
        app.waitUntil("the like gone", () -> !app.shows("1 like"));
        // assertNull checks that the unlike removed the like story on the server, not only the
        // count on screen.
        assertNull(app.server.store.findOne("activity_story", s -> s.has("target")
                && post.equals(s.getAsJsonObject("target").get("id").getAsString())));
    }

    @Test
    public void refreshingAgainWhileTheFeedLoadsListsEachStoryOnce() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String friend = signedUpWithAFriend(started);
        StartedApp app = started[0];
        String post = SocialSteps.storyId(SocialSteps.post(app, friend, "Hill repeats done"));

        app.openDeepLink("mmapps://activity_feed");
        app.waitForFragment(ActivityFeedFragment.class);
        SocialSteps.feedRow(app, "Hill repeats done");
        RecyclerView list = app.view(R.id.feed_recycler);
        ActivityFeedListFragment feed = null;
        // Of the child fragments, the one whose view holds the very RecyclerView found by id is
        // taken, so reload() acts on the list that is later counted; if none matches, feed stays
        // null and the reload call fails.
        for (Fragment child : app.fragment().getChildFragmentManager().getFragments()) {
            if (child instanceof ActivityFeedListFragment && child.getView() != null
                    && child.getView().findViewById(R.id.feed_recycler) == list) {
                feed = (ActivityFeedListFragment) child;
            }
        }

        // the user pulls the feed down, and again when the first refresh has come back but before
        // the screen took it; meanwhile the friend posted again
        feed.reload();
        // The loop sleeps, capped at 30 seconds, while the main looper is idle; a queued task ends
        // it, and since this thread does not run the looper, the first refresh's answer has
        // arrived but has not been applied yet.
        long end = System.currentTimeMillis() + 30_000;
        while (Shadows.shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // The new post makes the second refresh differ from the first, and waiting for its row
        // shows that the second refresh was applied.
        SocialSteps.post(app, friend, "Tempo run tomorrow");
        feed.reload();
        SocialSteps.feedRow(app, "Tempo run tomorrow");
        // Exactly one row is required, so the first story must not appear once for each refresh.
        assertEquals("the first story listed once", 1, count(list, post));
    }

    @Test
    public void aSuggestedChallengeOfOneActivityNamesItInItsTitle() throws Exception {
        StartedApp app = StartedApp.boot();
        // The holder is built outside any list, on an empty FrameLayout, with a helper built from
        // the app and two nulls, so only its title-building method is exercised.
        SuggestedChallengeItem.ViewHolder holder = new SuggestedChallengeItem.ViewHolder(
                new FrameLayout(app.activity()), new ActivityTypeManagerHelper(app.app, null, null));
        // The activity type is parsed from a small JSON document, so the expected title uses its
        // name field, "Run".
        ActivityType run = new ActivityTypeParser().parse(new ByteArrayInputStream(("{\"id\":\"16\",\"name\":\"Run\","
                + "\"_links\":{\"self\":[{\"href\":\"/v7.2/activity_type/16/\",\"id\":\"16\"}]}}").getBytes(StandardCharsets.UTF_8)));
        // Expected: the distance-with-activity string formatted with "Run" and upper-cased, for
        // the sessions-distance-sum field id.
        assertEquals(app.app.getString(R.string.challengeMostDistanceWithActivity, "Run").toUpperCase(),
                holder.buildChallengeDescription(BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM.getId(), run));
    }

    /**
     * Null items and items without a story are skipped, so only rows whose story id equals storyId
     * are counted.
     */
    private static int count(RecyclerView list, String storyId) {
        FeedRecyclerAdapter adapter = (FeedRecyclerAdapter) list.getAdapter();
        int count = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FeedItem item = adapter.getItem(i);
            count += item != null && item.getStory() != null && storyId.equals(item.getStory().getId()) ? 1 : 0;
        }
        return count;
    }

    /** Boots a signed-up runner who is friends with Fran Friend; returns Fran's id. */
    private static String signedUpWithAFriend(StartedApp[] started) throws Exception {
        // bootSignedUp fills started[0], and the other two steps both work on that app.
        String me = SocialSteps.bootSignedUp(started);
        String friend = SocialSteps.otherAccount(started[0], "Fran", "Friend");
        SocialSteps.befriend(started[0], friend, me);
        return friend;
    }
}
