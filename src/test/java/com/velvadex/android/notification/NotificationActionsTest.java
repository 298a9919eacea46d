package com.velvadex.android.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.feed.ActivityStoryFragment;
import com.velvadex.android.activity.feed.SocialSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The actions of a friend's post notification from the start: its like and its typed reply go
 * through the receiver to the action service, which likes and comments on the story on the
 * stand-in and says so; the story then shows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationActionsTest {

    @Test
    public void likeAndReplyActionsReachTheStory() throws Exception {
        // A one-element array carries the started app back out of bootSignedUp, which returns the
        // user id instead.
        StartedApp[] started = new StartedApp[1];
        String me = SocialSteps.bootSignedUp(started);
        StartedApp app = started[0];
        String friend = SocialSteps.otherAccount(app, "Sam", "Stride");
        SocialSteps.befriend(app, friend, me);
        String story = SocialSteps.storyId(SocialSteps.post(app, friend, "Ten miles along the river"));

        act(app, new Intent(NotificationActionIntentService.LIKE_ACTIVITY_STORY_INTENT), story);
        app.waitUntil("the like on the stand-in", () -> reply(app, story, me, "like") != null);
        app.waitUntil("the like's toast", () -> app.app.getString(R.string.story_like_success).equals(ShadowToast.getTextOfLatestToast()));

        Intent comment = new Intent(NotificationActionIntentService.COMMENT_ACTIVITY_STORY_INTENT);
        Bundle typed = new Bundle();
        typed.putCharSequence(NotificationActionIntentService.KEY_TEXT_REPLY, "Great pace!");
        // addResultsToIntent attaches the typed text under the reply key as remote input results,
        // the way a notification's inline reply delivers it.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder(NotificationActionIntentService.KEY_TEXT_REPLY).build()},
                comment, typed);
        act(app, comment, story);
        app.waitUntil("the comment on the stand-in", () -> reply(app, story, me, "comment") != null);
        app.waitUntil("the comment's toast", () -> app.app.getString(R.string.story_comment_success).equals(ShadowToast.getTextOfLatestToast()));

        app.openDeepLink("mmapps://stories/" + story);
        app.waitForFragment(ActivityStoryFragment.class);
        app.waitUntil("the reply on the story", () -> app.shows("Great pace!"));
        app.shot("notification_actions");
    }

    /** The notification's action button: its broadcast, and the service it starts, as Android runs it. */
    private static void act(StartedApp app, Intent action, String story) {
        // The broadcast targets the receiver class directly and carries the story id and a
        // notification id. Idling lets the receiver run, and runServices then runs the action
        // service it started.
        app.app.sendBroadcast(action.setClass(app.app, NotificationActionBroadcastReceiver.class)
                .putExtra("activity_story_ref_id", story).putExtra("notification_id", 7));
        app.idle();
        app.runServices(NotificationActionIntentService.class);
    }

    /** The user's like or comment on the story, as the stand-in keeps it (a story of its own). */
    private static JsonObject reply(StartedApp app, String story, String userId, String verb) {
        return app.server.store.findOne("activity_story", s -> verb.equals(s.get("verb").getAsString())
                && s.has("target") && story.equals(s.getAsJsonObject("target").get("id").getAsString())
                && userId.equals(s.getAsJsonObject("actor").get("id").getAsString()));
    }
}
