package com.velvadex.android.record.finish;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.standin.Hal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Finishing a recording: the save screen's name and notes go up with the workout and its time
 * series; a discarded one leaves nothing on the server.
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
        app.click(R.id.closeButton);
        assertTrue(app.shows(app.app.getString(R.string.workoutDiscard)));
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitForFragment(RecordFragment.class);
        assertTrue(app.shows(app.app.getString(R.string.startWorkout)));
        assertTrue(workouts(app, userId).isEmpty());
    }

    private static List<JsonObject> workouts(StartedApp app, String userId) {
        return app.server.store.find("workout", workout -> userId.equals(Hal.linkId(workout, "user")));
    }
}
