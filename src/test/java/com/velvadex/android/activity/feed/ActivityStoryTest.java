/*
 * Checks a single story screen reached by deep link. An unknown id gives the not-found toast,
 * while a known one shows the post and takes, deletes and reports comments. A workout's comment
 * link opens the workout screen instead. Every action is confirmed against app.server.store:
 * comments through the commentOnPost predicate and the report through a moderation_action record.
 */
package com.velvadex.android.activity.feed;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.workout.WorkoutDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityStoryTest {

    @Test
    public void storyFromItsLinkTakesCommentsAndReports() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String me = SocialSteps.bootSignedUp(started);
        StartedApp app = started[0];
        String friend = SocialSteps.otherAccount(app, "Fran", "Friend");
        SocialSteps.befriend(app, friend, me);
        String post = SocialSteps.storyId(SocialSteps.post(app, friend, "Tempo run tomorrow"));
        // Matches stored stories whose verb is comment and whose target is the post. It counts
        // only comments on this post, not likes or the post itself.
        Predicate<JsonObject> commentOnPost = s -> s.has("target") && new JsonPrimitive("comment").equals(s.get("verb"))
                && post.equals(s.getAsJsonObject("target").get("id").getAsString());

        // An id with no story behind it; the app answers with the not-found toast instead of
        // opening the story.
        app.openDeepLink("mmapps://stories/999999");
        app.waitUntil("the missing story refused", () -> app.app.getString(R.string.mmdkErrorNotFound).equals(ShadowToast.getTextOfLatestToast()));

        app.openDeepLink("mmapps://stories/" + post);
        app.waitUntil("the story", () -> app.fragment() instanceof ActivityStoryFragment && app.shows("Tempo run tomorrow"));

        // a tap with nothing typed first: the app sends what is typed, and it is the stand-in that
        // refuses an empty comment (no rule of the app's); the screen then takes the next comment
        app.click(R.id.postCommentButton);
        app.type(R.id.commentField, "Count me in");
        app.click(R.id.postCommentButton);
        app.waitUntil("the comment", () -> app.shows("Count me in"));
        // Exactly one: the earlier empty tap added nothing, and the typed comment was sent only
        // once.
        assertEquals("only the typed comment kept", 1, app.server.store.find("activity_story", commentOnPost).size());
        app.shot("story-commented");

        // Long-pressing the comment's row opens its options dialog. Deleting there removes the
        // stored record, and the text leaves the screen.
        SocialSteps.longPress(app, "Count me in");
        SocialSteps.choose(app, "Delete comment");
        app.waitUntil("the comment deleted", () -> app.server.store.find("activity_story", commentOnPost).isEmpty());
        assertFalse(app.shows("Count me in"));

        app.click(R.id.optionsButton);
        SocialSteps.choose(app, "Report post");
        app.waitUntil("the report dialog", () -> app.shows(app.app.getString(R.string.report_post_string)));
        app.shot("story-report");
        app.press(DialogInterface.BUTTON_POSITIVE);
        // The report is matched through the first resource link of a moderation_action, which must
        // carry the post's id.
        app.waitUntil("the report kept", () -> app.server.store.findOne("moderation_action",
                m -> post.equals(m.getAsJsonObject("_links").getAsJsonArray("resource").get(0).getAsJsonObject().get("id").getAsString())) != null);

        // a workout's comments open on the workout's own screen
        String workout = new com.google.gson.JsonParser().parse(app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(friend),
                "{\"name\":\"Track Session\",\"start_datetime\":\"2026-12-02T07:00:00+00:00\",\"privacy\":1,"
                        + "\"aggregates\":{\"distance_total\":3000.0,\"active_time_total\":900.0},"
                        + "\"_links\":{\"activity_type\":[{\"id\":\"16\"}]}}")).getAsJsonObject().get("id").getAsString();
        // The workout id is parsed from the POST response body. The comment link with that id must
        // land on WorkoutDetailFragment, not on the story screen.
        app.openDeepLink("mmapps://workout/comment?id=" + workout);
        app.waitForFragment(WorkoutDetailFragment.class);
        app.shot("workout-comments");
    }
}
