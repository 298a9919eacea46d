/*
 * Runs the whole app through StartedApp against an in-process test server whose store the asserts
 * read, recording runs on the record screen with Recording and saving them. Uploads happen only
 * when the test runs the upload services itself, so every wait on the server repeats runServices
 * inside its condition until the store shows the result. Screens are reached through openDetail,
 * and photos enter as a PNG file handed back as the result of the ACTION_PICK intent. find walks
 * the view tree for the first shown view of a type, and a shot marks each stage.
 */
package com.velvadex.android.workout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.android.activity.workout.WorkoutPhotoUploadIntentService;
import com.velvadex.android.activity.workout.WorkoutLog;
import com.velvadex.android.record.finish.RecordSaveFragment;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.velvadex.android.ui.widget.ActivityStorySocialBar;
import com.velvadex.android.workout.photos.PhotoViewerFragment;
import com.velvadex.standin.Hal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A recorded workout's detail from the start against the server stand-in: its summary, the map of
 * its track, its splits and, behind "show all data", its graphs; a photo added on saving goes up
 * and shows on the detail and in the photo viewer, where back closes an open comment field only;
 * one added on the detail goes up and shows too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class WorkoutDetailJobTest {

    @Test
    public void aRecordedWorkoutShowsItsMapSplitsAndGraphs() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        record(app, "River loop");

        WorkoutDetailFragment detail = openDetail(app, "River loop");
        // The activity label "Run" shown is the sign that the detail has loaded.
        app.waitUntil("the detail", () -> app.shows("Run"));
        assertTrue("the map of the track", app.view(R.id.map_view).isShown());
        app.shot("workout-detail");

        RecyclerView rows = detail.getView().findViewById(R.id.workout_detail_recycler);
        // The splits are the last rows, so scrolling to the end gets them laid out.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        app.waitUntil("the splits", () -> app.shows(app.app.getString(R.string.pace_splits_title)));
        // find returns only shown views, so this also checks that the chart is visible.
        assertNotNull("the splits chart", find(rows, BarChart.class));
        app.shot("workout-detail-splits");

        app.clickText(app.app.getString(R.string.showAllData));
        app.waitForFragment(WorkoutAnalysisFragment.class);
        // a run's speed graph shows its pace
        app.waitUntil("the pace graph", () -> app.shows(app.app.getString(R.string.paceGraphTitle))
                && find(app.activity().getWindow().getDecorView(), LineChart.class) != null);
        // the fixes have no altitude, so the elevation is flat; it is graphed beside the pace all the same
        app.waitUntil("the pace and elevation graph",
                () -> app.texts().contains(app.app.getString(R.string.elevationGraphTitle)));
        app.shot("workout-analysis");
    }

    @Test
    public void aPhotoAddedToARecordingGoesUpAndShowsOnTheDetail() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        Recording.start(app);
        // A shorter run than record makes; only the photo matters here.
        Recording.run(app, 8);
        app.click(R.id.recordActionButton);
        Recording.holdToFinish(app);
        app.waitForFragment(RecordSaveFragment.class);
        app.type(R.id.workoutName, "Photo run");
        // a photo picked from the gallery (the gallery app answers through Robolectric)
        app.clickOn(app.view(R.id.emptyStateAddPhotoButton));
        app.click(R.id.option_choose_photo);
        // The last intent started outside the app is the gallery pick.
        Intent pick = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result goes back to the activity with the file's URI as its data; idling lets the
        // save screen show the photo.
        Shadows.shadowOf(app.activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(app)));
        app.idle();
        // its options: made the cover
        View cell = app.view(R.id.photo);
        // Climbs from the photo view to the first ancestor that takes long clicks, the cell whose
        // long click opens the options.
        while (!cell.isLongClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performLongClick();
        app.idle();
        app.shot("photo-options");
        app.click(R.id.option_set_cover_photo);
        save(app, "Photo run");
        // Running the services inside the condition makes each poll push the workout, then its
        // photo, until the photo is READY.
        app.waitUntil("the photo on the stand-in", () -> {
            app.runServices(PendingWorkoutIntentService.class, WorkoutPhotoUploadIntentService.class);
            return photoReady(app.server.store.findOne("workout", w -> "Photo run".equals(w.get("name").getAsString())));
        });

        openDetail(app, "Photo run");
        app.waitUntil("the photo in the header", () -> headerPhotoShown(app));
        app.shot("workout-detail-photo");
        // A tap on the header photo opens the viewer.
        app.clickOn(app.view(R.id.workout_detail_photo));
        app.waitForFragment(PhotoViewerFragment.class);
        app.waitUntil("the photo", () -> find(app.view(R.id.photo_view_pager), ImageView.class) != null);
        app.shot("photo-viewer");
        // back with the comment field open closes only the field
        View bar = find(app.activity().getWindow().getDecorView(), ActivityStorySocialBar.class);
        app.clickOn(bar.findViewById(R.id.social_bar_comment_button));
        app.host().onBackPressed();
        app.idle();
        // The viewer still being the current fragment means the field took the back press.
        assertTrue("the viewer still shown", app.fragment() instanceof PhotoViewerFragment);
        assertFalse("the comment field closed", bar.findViewById(R.id.social_bar_comment_container).isShown());
    }

    @Test
    public void aPhotoAddedOnTheDetailGoesUpAndShows() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // other test classes' runners may have their own "Hill run" on the stand-in
        String userId = app.userManager().getCurrentUserRef().getId();
        // Matches on the workout's user link as well as its name.
        Predicate<JsonObject> hillRun = w -> userId.equals(Hal.linkId(w, "user")) && "Hill run".equals(w.get("name").getAsString());
        record(app, "Hill run");
        openDetail(app, "Hill run");
        app.waitUntil("the add-photo control", () -> app.view(R.id.addPhotoButton).isShown());
        app.shot("workout-detail-add-photo");
        // a photo picked from the gallery (the gallery app answers through Robolectric)
        app.click(R.id.addPhotoButton);
        app.click(R.id.option_choose_photo);
        Intent pick = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(app.activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(app)));
        // Only the photo upload service runs here, since record already sent the workout.
        app.waitUntil("the photo on the stand-in", () -> {
            app.runServices(WorkoutPhotoUploadIntentService.class);
            return photoReady(app.server.store.findOne("workout", hillRun));
        });
        // Read once the photo is there, to match the story below.
        String workoutId = app.server.store.findOne("workout", hillRun).get("id").getAsString();

        // the detail, opened again, shows it; the workout's story holds it
        app.host().onBackPressed();
        openDetail(app, "Hill run");
        app.waitUntil("the photo in the header", () -> headerPhotoShown(app));
        app.shot("workout-detail-added-photo");
        // The story is the one whose object links to this workout; its first attachment must be
        // the ready photo.
        assertTrue("the story's photo", photoReady(app.server.store.findOne("activity_story",
                s -> s.has("object") && workoutId.equals(Hal.linkId(s.getAsJsonObject("object"), "workout")))));
    }

    /** Opens the workout's detail from the workout list. */
    private static WorkoutDetailFragment openDetail(StartedApp app, String name) {
        app.openFromDrawer(R.string.workouts);
        app.waitForFragment(DashboardFragment.class);
        // The list may fill after the fragment shows, so wait for the name before clicking it.
        app.waitUntil("the workout listed", () -> app.shows(name));
        app.clickText(name);
        return app.waitForFragment(WorkoutDetailFragment.class);
    }

    /** Whether the detail's header shows a photo (the header is made once the detail has loaded). */
    private static boolean headerPhotoShown(StartedApp app) {
        ImageView photo = app.activity().findViewById(R.id.workout_detail_photo);
        // Only a header view that is shown and has a drawable set counts as a photo.
        return photo != null && photo.isShown() && photo.getDrawable() != null;
    }

    /** Whether the workout's or story's first attachment is an uploaded photo. */
    private static boolean photoReady(JsonObject owner) {
        // An owner without attachments is not ready; otherwise only item 0's object status is
        // read, and it must be READY.
        return owner.has("attachments") && "READY".equals(owner.getAsJsonObject("attachments").getAsJsonArray("items")
                .get(0).getAsJsonObject().getAsJsonObject("object").get("status").getAsString());
    }

    /** Records a short run through the record screen and saves it under the name; waits until it is uploaded. */
    public static void record(StartedApp app, String name) {
        Recording.start(app);
        Recording.run(app, 25);
        app.click(R.id.recordActionButton);
        Recording.holdToFinish(app);
        app.waitForFragment(RecordSaveFragment.class);
        app.type(R.id.workoutName, name);
        // save returns only once the test server holds a workout with this name.
        save(app, name);
    }

    /** Saves the recording on its save screen and runs the uploads until the stand-in holds it. */
    static void save(StartedApp app, String name) {
        // Saving alone uploads nothing; the wait below runs the services that do.
        app.click(R.id.saveButtonTop);
        app.waitUntil("the recording on the stand-in", () -> {
            app.runServices(PendingWorkoutIntentService.class, WorkoutPhotoUploadIntentService.class);
            // A workout with this name anywhere in the store ends the wait.
            return app.server.store.findOne("workout", w -> name.equals(w.get("name").getAsString())) != null;
        });
    }

    /** A blue picture in the app's files, as a gallery hands one over. */
    static Uri picture(StartedApp app) throws IOException {
        // 200 by 200, filled with one colour and written as PNG, which is lossless, so the quality
        // of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // The same file name each call, so each picture overwrites the previous one.
        File file = new File(app.app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI, passed as the data of the gallery's result.
        return Uri.fromFile(file);
    }

    /**
     * Depth-first in child order: the view itself if it is a shown instance of the type, else the
     * first match among its children, or null if there is none.
     */
    static <V extends View> V find(View view, Class<V> type) {
        // isShown needs the view and all its ancestors visible, so views on hidden pages or in
        // collapsed rows are skipped.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
