/*
 * Records, pauses, finishes with holdToFinish, then saves or discards and reads the server's
 * workout store to see what arrived. workouts filters stored workouts by their user link, so each
 * test sees only its own runner, and readyPhotos counts attachments that reached READY. takePhoto
 * plays the camera app's part for each capture intent the record screen starts. Uploads run in
 * intent services, so the photo test runs them itself while it waits.
 */
package com.velvadex.android.record.finish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.standin.Hal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Finishing a recording: the save screen's name and notes go up with the workout and its time
 * series, with the photos taken with the record screen's camera; a discarded one leaves nothing on
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordSaveTest {

    @Test
    public void aSavedRecordingReachesTheServerWithItsNameNotesAndTrack() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUser().getId();
        Recording.start(app);
        Recording.run(app, 5);
        // Every finishing path here pauses with this button before holdToFinish.
        app.click(R.id.recordActionButton);
        Recording.holdToFinish(app);
        app.waitForFragment(RecordSaveFragment.class);
        app.type(R.id.workoutName, "Morning loop");
        app.type(R.id.notes, "Easy pace by the river");
        app.shot("record_save");
        Recording.saveAndUpload(app);
        app.waitUntil("the workout stored", () -> !workouts(app, userId).isEmpty());
        JsonObject workout = workouts(app, userId).get(0);
        assertEquals("Morning loop", workout.get("name").getAsString());
        assertEquals("Easy pace by the river", workout.get("notes").getAsString());
        // After five running steps the stored time series must hold at least four positions, and
        // distance_total must exceed 100.
        assertTrue("with its time series", workout.getAsJsonObject("time_series").getAsJsonArray("position").size() >= 4);
        assertTrue(workout.getAsJsonObject("aggregates").get("distance_total").getAsDouble() > 100);
    }

    @Test
    public void aDiscardedRecordingLeavesNothingOnTheServer() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUser().getId();
        Recording.start(app);
        Recording.run(app, 3);
        app.click(R.id.recordActionButton);
        Recording.holdToFinish(app);
        app.waitForFragment(RecordSaveFragment.class);
        // Closing asks first: the discard dialog's text is checked, its positive button confirms,
        // and the record screen returns with the start label and nothing stored for the user.
        app.click(R.id.closeButton);
        assertTrue(app.shows(app.app.getString(R.string.workoutDiscard)));
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitForFragment(RecordFragment.class);
        assertTrue(app.shows(app.app.getString(R.string.startWorkout)));
        assertTrue(workouts(app, userId).isEmpty());
    }

    @Test
    public void photosTakenWhileRecordingGoUpWithTheWorkout() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUser().getId();
        Recording.start(app);
        Recording.run(app, 3);
        app.click(R.id.cameraIcon);
        // Permissions are granted only after the first camera tap; the second photo relies on that
        // grant.
        app.grantRequestedPermissions();
        takePhoto(app, Color.BLUE);
        Recording.run(app, 3);
        app.click(R.id.cameraIcon);
        takePhoto(app, Color.RED);
        ImageView badge = (ImageView) app.view(R.id.cameraBadgeIcon);
        assertTrue(badge.isShown());
        // With two photos taken, the badge's drawable must be the one created from photo_badge_2.
        assertEquals(R.drawable.photo_badge_2, Shadows.shadowOf(badge.getDrawable()).getCreatedFromResId());
        app.shot("record_photos");
        app.click(R.id.recordActionButton);
        Recording.holdToFinish(app);
        app.waitForFragment(RecordSaveFragment.class);
        app.shot("record_save_photos");
        Recording.saveAndUpload(app);
        // Each poll runs the pending-workout and photo-upload services again and stops once the
        // first stored workout has two READY attachments.
        app.waitUntil("both photos up", () -> {
            app.runServices(PendingWorkoutIntentService.class, WorkoutPhotoUploadIntentService.class);
            List<JsonObject> stored = workouts(app, userId);
            return !stored.isEmpty() && readyPhotos(stored.get(0)) == 2;
        });
    }

    /** The camera app, started for the record screen's camera, writes a photo to its output and answers OK. */
    private static void takePhoto(StartedApp app, int color) throws IOException {
        // The capture intent is the last one the app started outside itself; its action is checked
        // before its EXTRA_OUTPUT URI is written.
        Intent capture = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 200 by 200 bitmap of one colour, saved as JPEG at quality 90, gives each photo
        // distinct content.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = app.app.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The activity then gets RESULT_OK with no data, and idling lets the record screen handle
        // it.
        Shadows.shadowOf(app.activity()).receiveResult(capture, Activity.RESULT_OK, null);
        app.idle();
    }

    /**
     * Counts items under attachments.items whose object.status is exactly READY; no attachments
     * key gives 0, and two READY items beside one still uploading give 2.
     */
    private static int readyPhotos(JsonObject workout) {
        int ready = 0;
        if (workout.has("attachments")) {
            for (JsonElement item : workout.getAsJsonObject("attachments").getAsJsonArray("items")) {
                ready += "READY".equals(item.getAsJsonObject().getAsJsonObject("object").get("status").getAsString()) ? 1 : 0;
            }
        }
        return ready;
    }

    private static List<JsonObject> workouts(StartedApp app, String userId) {
        // Matches the id in each workout's user link, as Hal.linkId reads it.
        return app.server.store.find("workout", workout -> userId.equals(Hal.linkId(workout, "user")));
    }
}
