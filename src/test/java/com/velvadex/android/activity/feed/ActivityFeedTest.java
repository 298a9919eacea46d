package com.velvadex.android.activity.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.social.LikeSummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityFeedTest {

    @Test
    public void feedListsFriendsStoriesAndLikes() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String me = SocialSteps.bootSignedUp(started);
        StartedApp app = started[0];
        String friend = SocialSteps.otherAccount(app, "Fran", "Friend");
        SocialSteps.befriend(app, friend, me);
        app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(friend), "{\"name\":\"Easy Lakeside Run\","
                + "\"start_datetime\":\"2026-12-01T07:00:00+00:00\",\"privacy\":1,\"aggregates\":{\"distance_total\":5000.0,"
                + "\"active_time_total\":1800.0},\"_links\":{\"activity_type\":[{\"id\":\"16\"}]}}");
        for (int i = 1; i <= 20; i++) {
            SocialSteps.post(app, friend, "Interval " + i);
        }
        String post = SocialSteps.storyId(SocialSteps.post(app, friend, "Hill repeats done"));

        app.openDeepLink("mmapps://activity_feed");
        app.waitForFragment(ActivityFeedFragment.class);
        SocialSteps.feedRow(app, "Hill repeats done");
        // the first page holds the 20 newest; scrolling to its end loads the next, with the workout, oldest, last
        RecyclerView list = app.view(R.id.feed_recycler);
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
        assertNotNull(app.server.store.findOne("activity_story", s -> s.has("target")
                && post.equals(s.getAsJsonObject("target").get("id").getAsString())));
        app.shot("feed-liked");

        app.clickText("1 like");
        app.waitForFragment(LikeSummaryFragment.class);
        app.waitUntil("who liked", () -> app.shows("Runner Tester"));
        app.shot("like-summary");

        app.host().onBackPressed();
        app.waitForFragment(ActivityFeedFragment.class);
        SocialSteps.feedRow(app, "Hill repeats done").findViewById(R.id.like_button).performClick();
        app.waitUntil("the like gone", () -> !app.shows("1 like"));
        assertNull(app.server.store.findOne("activity_story", s -> s.has("target")
                && post.equals(s.getAsJsonObject("target").get("id").getAsString())));
    }
}
