/*
 * Tests creating a feed post, from the feed's action button through to the server: an empty post
 * is refused first, then text and a gallery photo are entered, and the post shows in the feed
 * while it is sent and afterwards as the server's story with its photo. The sending runs in
 * CreatePostIntentService, which the tests start explicitly through
 * SocialSteps.runStartedServices, so the server has no story before that call. The second test
 * calls the service's managers directly to check that each of two attached photos ends up READY in
 * its own attachment slot. photo() writes a small JPEG to the cache directory to serve as the
 * picked picture.
 */
package com.velvadex.android.activity.feed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.media.MediaUploadManager;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.privacy.Privacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePostTest {

    @Test
    public void postWithTextAndPhotoShowsInTheFeed() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String me = SocialSteps.bootSignedUp(started);
        StartedApp app = started[0];
        app.openDeepLink("mmapps://activity_feed");
        app.waitForFragment(ActivityFeedFragment.class);
        app.host().getFab().performClick();
        app.waitForFragment(CreatePostFragment.class);

        // an empty post is refused before anything is sent
        Shadows.shadowOf(app.activity()).clickMenuItem(100);
        app.idle();
        assertEquals(app.app.getString(R.string.post_no_content), ShadowToast.getTextOfLatestToast());
        assertEquals(0, SocialSteps.runStartedServices(app, CreatePostIntentService.class));

        app.type(R.id.txtPost, "New shoes, first run");
        app.click(R.id.emptyStateAddPhotoButton);
        app.click(R.id.option_choose_photo);
        // The photo option starts an ACTION_PICK activity for result; that request is read back
        // here so the result can be delivered against the same intent.
        Intent pick = Shadows.shadowOf(app.activity()).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery covers the screen while the user picks, then hands the picture back
        new Instrumentation().callActivityOnPause(app.activity());
        Shadows.shadowOf(app.activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(app)));
        new Instrumentation().callActivityOnResume(app.activity());
        app.idle();
        app.waitUntil("the picked photo shown", () -> ((ImageView) app.view(R.id.photo)).getDrawable() != null);
        app.shot("create-post");

        // The create-post activity is captured before the submit click and handed to returnResult.
        Activity createPost = app.activity();
        Shadows.shadowOf(createPost).clickMenuItem(100);
        SocialSteps.returnResult(app, createPost);
        app.waitForFragment(ActivityFeedFragment.class);
        SocialSteps.feedRow(app, "New shoes, first run"); // shown while it is sent
        // Running the started service is what sends the post and its photo to the server.
        SocialSteps.runStartedServices(app, CreatePostIntentService.class);
        // The server's story is matched on its object text as a JSON primitive, and its first
        // attachment must already be READY once the service has run.
        JsonObject story = app.server.store.findOne("activity_story", s -> s.has("object")
                && new JsonPrimitive("New shoes, first run").equals(s.getAsJsonObject("object").get("text")));
        assertNotNull(story);
        JsonObject attachment = story.getAsJsonObject("attachments").getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("object");
        assertEquals("READY", attachment.get("status").getAsString());
        // The row first holds the local post; the wait lasts until the shown story carries the
        // server's id.
        app.waitUntil("the post as the stand-in has it", () -> SocialSteps.shownStory(app, "New shoes, first run") != null
                && story.get("id").getAsString().equals(SocialSteps.shownStory(app, "New shoes, first run").getId()));
        ImageView image = SocialSteps.feedRow(app, "New shoes, first run").findViewById(R.id.image);
        // A width over 8 pixels requires a real image rather than any tiny drawable; the test
        // photo is 64 by 48.
        app.waitUntil("the photo from the stand-in", () -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 8);
        app.shot("feed-with-post");
    }

    @Test
    public void eachPhotoOfAPostIsReadiedInItsOwnPlace() throws Exception {
        StartedApp[] started = new StartedApp[1];
        SocialSteps.bootSignedUp(started);
        StartedApp app = started[0];
        // The intent service is built and created by Robolectric but never given an intent; its
        // userManager, activityStoryManager and mediaUploadManager are used directly.
        CreatePostIntentService service = Robolectric.buildIntentService(CreatePostIntentService.class).create().get();
        ActivityStoryBuilder builder = new ActivityStoryBuilder()
                .setStatus("Two photos", Privacy.Level.PRIVATE, new SocialSettings())
                .setActor(service.userManager.getCurrentUserRef())
                .addImageAttachment(photo(app)).addImageAttachment(photo(app));
        // createStatus stores the story first, and the upload afterwards fills its attachments.
        ActivityStory story = service.activityStoryManager.createStatus(builder);
        // mediaUploadManager is a private field declared on PhotoUploadIntentService, read by
        // reflection from this service instance, which inherits it.
        Field uploads = PhotoUploadIntentService.class.getDeclaredField("mediaUploadManager");
        uploads.setAccessible(true);
        ((MediaUploadManager) uploads.get(service)).uploadActivityStoryMedia(builder, story.getRef(), 0);
        JsonArray items = app.server.store.findOne("activity_story", s -> story.getId().equals(s.get("id").getAsString()))
                .getAsJsonObject("attachments").getAsJsonArray("items");
        // Two items, each READY, show that each photo filled its own slot.
        assertEquals(2, items.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("READY", items.get(i).getAsJsonObject().getAsJsonObject("object").get("status").getAsString());
        }
    }

    /** A picture in the phone's gallery. */
    private static Uri photo(StartedApp app) throws Exception {
        // A 64 by 48 bitmap of one colour, compressed as JPEG at quality 90; the file name is
        // fixed, so each call overwrites the same file and returns the same Uri.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(app.app.getCacheDir(), "gallery-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
