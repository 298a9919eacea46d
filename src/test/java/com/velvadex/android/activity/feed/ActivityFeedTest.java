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

import static org.junit.Assert.assertEquals;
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
        String post = SocialSteps.storyId(SocialSteps.post(app, friend, "Hill repeats done"));

        SocialSteps.openFromDrawer(app, R.string.activityFeed);
        app.waitForFragment(ActivityFeedFragment.class);
        app.waitUntil("the friend's post", () -> app.shows("Hill repeats done"));
        app.shot("feed");

        View row = SocialSteps.row(app, "Hill repeats done");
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
        SocialSteps.row(app, "Hill repeats done").findViewById(R.id.like_button).performClick();
        app.waitUntil("the like gone", () -> !app.shows("1 like"));
        assertNull(app.server.store.findOne("activity_story", s -> s.has("target")
                && post.equals(s.getAsJsonObject("target").get("id").getAsString())));
    }
}
