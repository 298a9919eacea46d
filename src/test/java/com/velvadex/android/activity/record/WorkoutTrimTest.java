/*
 * Records a premium runner's workout long enough to trim, finishes it, opens the trimmer through
 * the save screen's popup menu and drags both thumbs of the range bar inward. It then checks the
 * trim layer's polylines and markers, read by reflection: the kept route must meet the cut lines
 * and the moved markers at both ends. After the trim is confirmed, the workout is saved and
 * uploaded, and the one stored workout on the server must have less distance and active time than
 * were recorded. drag, drawn and trimLayer reach the bar and the map layer, and workouts filters
 * the server's store by user link.
 */
package com.velvadex.android.activity.record;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.PopupMenu;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.map.plugin.gaode.GaodeMapRouteTrimPlugin;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.record.finish.RecordSaveFragment;
import com.velvadex.standin.Hal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Trimming a finished recording from the save screen's menu (a premium feature, for recordings
 * longer than 20 s): both ends cut on the trimmer's range bar, the trim confirmed, and the saved
 * workout's distance and duration are those of the kept part.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutTrimTest {

    @Test
    public void aTrimmedRecordingIsSavedShorter() throws Exception {
        StartedApp app = Recording.premiumRunner();
        String userId = app.userManager().getCurrentUser().getId();
        Recording.start(app);
        // The pacing base: sample n waits until started + n × 1.5 s, so 15 samples span about 22 s
        // of wall time.
        long started = System.currentTimeMillis();
        // the trim needs more than 5 speeds (they come once 8 fixes fill the speed's moving average)
        // and more than 20 s on the record clock (the wall clock), which the time series' offsets
        // count: a fix every 1.5 s
        for (int fix = 1; fix <= 15; fix++) {
            // Each pass adds one moving sample 100 m further north; run also waits 100 ms and
            // advances the looper inside.
            Recording.run(app, 1);
            long next = started + fix * 1_500L;
            app.waitUntil("the next fix's time", () -> System.currentTimeMillis() >= next);
        }
        // The record button pauses the recording before the hold-to-finish button is used.
        app.click(R.id.recordActionButton);
        Recording.holdToFinish(app);
        RecordSaveFragment save = app.waitForFragment(RecordSaveFragment.class);
        app.waitUntil("the trim button", () -> app.view(R.id.trim_workout).isShown());
        // Kept in the shown unit (miles) for the final comparison with the stored meters.
        double recordedMiles = Double.parseDouble(Recording.stat(app, "Distance"));
        String recordedTime = Recording.stat(app, "Duration");
        app.click(R.id.trim_workout);
        // the menu's one entry tapped, as its popup list hands the tap to the menu
        PopupMenu menu = ReflectionHelpers.getField(save, "popupMenu");
        // performIdentifierAction reaches the trim entry through the menu itself, without the
        // popup's list view.
        menu.getMenu().performIdentifierAction(R.id.trim, 0);
        app.idle();

        app.waitForFragment(WorkoutTrimmerFragment.class);
        View bar = app.view(R.id.rangeSeekBar);
        // The thumbs are grabbed 12 dp in from each end; at density 1.5 that is 18 px.
        float thumb = bar.getResources().getDisplayMetrics().density * 12;
        // The start thumb goes to 30% of the width and, below, the end thumb to 70%, keeping
        // roughly the middle 40%.
        drag(app, bar, thumb, bar.getWidth() * 0.3f);
        drag(app, bar, bar.getWidth() - thumb, bar.getWidth() * 0.7f);
        // the map's red route runs from the moved start marker to the moved finish marker, where
        // the grey cut ends meet it
        List<LatLng> kept = drawn(app, "route").getPoints();
        List<LatLng> cutStart = drawn(app, "startLine").getPoints();
        List<LatLng> cutEnd = drawn(app, "endLine").getPoints();
        // The route's first point must equal both the start cut's last point and the start marker,
        // and its last point the end cut's first point and the finish marker.
        assertEquals(cutStart.get(cutStart.size() - 1), kept.get(0));
        assertEquals(ReflectionHelpers.<Marker>getField(trimLayer(app), "startMarker").getPosition(), kept.get(0));
        assertEquals(cutEnd.get(0), kept.get(kept.size() - 1));
        assertEquals(ReflectionHelpers.<Marker>getField(trimLayer(app), "finishMarker").getPosition(), kept.get(kept.size() - 1));
        app.shot("workout_trim");
        // Clicked as an options item on the activity; the confirmation dialog that follows needs
        // its positive button pressed.
        Shadows.shadowOf(app.activity()).clickMenuItem(WorkoutTrimmerFragment.SAVE_MENU_ID);
        app.idle();
        app.press(DialogInterface.BUTTON_POSITIVE);

        app.waitForFragment(RecordSaveFragment.class);
        // Polls until the duration differs from its value before the trim, showing the save screen
        // took the kept part.
        app.waitUntil("the kept part's time shown", () -> !recordedTime.equals(Recording.stat(app, "Duration")));
        app.shot("workout_trim_saved");
        Recording.saveAndUpload(app);
        app.waitUntil("the workout stored", () -> !workouts(app, userId).isEmpty());
        List<JsonObject> stored = workouts(app, userId);
        assertEquals(1, stored.size());
        JsonObject aggregates = stored.get(0).getAsJsonObject("aggregates");
        // Dividing by 1609.344 m per mile turns stored meters into miles, which must be at least
        // 0.05 below the recorded distance.
        assertTrue(aggregates.toString(), aggregates.get("distance_total").getAsDouble() / 1609.344 < recordedMiles - 0.05);
        // about 22 s recorded, a third of it cut at each end
        assertTrue(aggregates.toString(), aggregates.get("active_time_total").getAsDouble() < 15);
    }

    /** A finger put on the bar at one place, moved and lifted at another. */
    private static void drag(StartedApp app, View bar, float fromX, float toX) {
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down at fromX, a single move to toX 100 ms later, then the lift there at 200 ms; idle
        // lets the bar's listeners update the map.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, toX, y, 0));
        app.idle();
    }

    /** A line that the trimmer's map layer drew. */
    private static Polyline drawn(StartedApp app, String field) {
        return ReflectionHelpers.getField(trimLayer(app), field);
    }

    private static GaodeMapRouteTrimPlugin trimLayer(StartedApp app) {
        MapView map = app.view(R.id.map_view);
        // Returns the first trim plugin in the map view's private list; when there is none, it
        // fails with an assertion instead of returning null.
        for (Object plugin : (List<?>) ReflectionHelpers.getField(map, "plugins")) {
            if (plugin instanceof GaodeMapRouteTrimPlugin) {
                return (GaodeMapRouteTrimPlugin) plugin;
            }
        }
        throw new AssertionError("no trim layer on the map");
    }

    private static List<JsonObject> workouts(StartedApp app, String userId) {
        // Keeps only the stored workouts whose user link id equals this user's id.
        return app.server.store.find("workout", workout -> userId.equals(Hal.linkId(workout, "user")));
    }
}
