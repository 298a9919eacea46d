/*
 * Walks the record screen from home for a signed-up user. The test picks Bike Ride from the full
 * activity list through the settings screen, checks that it becomes the first recent activity and
 * the header title, and then starts recording through Recording. The record service is run by hand
 * and must post exactly one ongoing notification. Six moving location samples are fed, and the
 * distance and the map track's point count are checked, with the track layer found by reflection
 * on the map view's plugin list. Pause and resume are timed with real sleeps, because the shown
 * duration follows the wall clock.
 */
package com.velvadex.android.activity.record;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.activitytype.ActivityTypesFragment;
import com.velvadex.android.map.plugin.gaode.GaodeMapRecordingPlugin;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.record.RecordService;
import com.velvadex.android.record.RecordSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Recording a GPS workout from home: the activity type picked from the full list, GPS fixes that
 * move the stats and draw the track, pause and resume, the ongoing notification.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordWorkoutTest {

    @Test
    public void recordABikeRideWithGpsPausedAndResumed() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        app.waitForFragment(RecordFragment.class);
        app.click(R.id.header_layout);
        app.waitForFragment(RecordSettingsFragment.class);
        app.waitUntil("the recent activities", () -> app.shows(app.app.getString(R.string.all)));
        app.clickText(app.app.getString(R.string.all));
        app.waitForFragment(ActivityTypesFragment.class);
        app.waitUntil("the activity types", () -> app.shows("Bike Ride"));
        app.clickText("Bike Ride");
        app.waitForFragment(RecordSettingsFragment.class);
        app.waitUntil("Bike Ride first of the recent ones", () -> "Bike Ride".contentEquals(((android.widget.TextView)
                ((android.view.ViewGroup) app.view(R.id.recent_activities_layout)).getChildAt(0)).getText()));
        app.host().onBackPressed();
        app.waitForFragment(RecordFragment.class);
        app.waitUntil("Bike Ride chosen", () -> "Bike Ride".contentEquals(((android.widget.TextView) app.view(R.id.header_title)).getText()));

        Recording.start(app);
        // Robolectric only records started services; runServices runs the record service so it can
        // post its notification.
        app.runServices(RecordService.class);
        NotificationManager notifications = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.waitUntil("the ongoing notification", () -> !Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
        List<Notification> shown = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // FLAG_ONGOING_EVENT is one bit of flags, so the mask checks that bit alone.
        assertTrue("ongoing", (shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        Recording.run(app, 6);
        // Six moves of 100 m each come to about 600 m, so the shown distance cannot stay at 0.00.
        assertNotEquals("0.00", Recording.stat(app, "Distance"));
        MapView map = app.view(R.id.map_view);
        GaodeMapRecordingPlugin track = null;
        // Keeps the last plugin of the track type found in the map view's private plugins list.
        for (Object plugin : (List<?>) ReflectionHelpers.getField(map, "plugins")) {
            if (plugin instanceof GaodeMapRecordingPlugin) {
                track = (GaodeMapRecordingPlugin) plugin;
            }
        }
        int points = ((List<?>) ReflectionHelpers.getField(track, "latLngs")).size();
        // Each moving sample should add a point, so six samples give at least six; the message
        // reports the actual count.
        assertTrue("the track on the map: " + points, points >= 6);
        app.shot("record_workout");

        app.click(R.id.recordActionButton);
        app.waitUntil("paused", () -> app.shows(app.app.getString(R.string.resumeWorkout)));
        String pausedAt = Recording.stat(app, "Duration");
        // A real 1.5 s sleep, because the duration follows the wall clock; idle then lets the
        // screen redraw before the two values are compared.
        Thread.sleep(1500);
        app.idle();
        assertEquals("the clock stands while paused", pausedAt, Recording.stat(app, "Duration"));
        app.click(R.id.recordActionButton);
        app.waitUntil("running again", () -> app.shows(app.app.getString(R.string.pauseWorkout)));
        Thread.sleep(1500);
        // Polls until the shown duration moves away from the paused value.
        app.waitUntil("the clock runs again", () -> !pausedAt.equals(Recording.stat(app, "Duration")));
    }
}
