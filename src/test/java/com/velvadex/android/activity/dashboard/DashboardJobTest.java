/*
 * Drives the dashboard and the workout list from a signed-up start. Runs are logged through
 * WorkoutLog or posted straight to app.server, then totals, list rows and drawn pixels are read
 * off the screen. One test checks the week summary, one checks that the intensity graph paints
 * inside its bounds, and one counts the graph's bars on a plain canvas. The list tests cover
 * paging at twenty rows, deleting a selected workout from both the list and the server store, and
 * a pull on an empty list that has to end.
 */
package com.velvadex.android.activity.dashboard;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.dashboard.graph.IntensityBarGraph;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.android.activity.workout.WorkoutLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The dashboard's week, the workout list and deleting from it, from the start against the server
 * stand-in, with workouts logged through the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class DashboardJobTest {

    @Test
    public void theWeekSummarySumsTheLoggedWorkouts() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        WorkoutLog.logRun(app, 30, "5");
        WorkoutLog.logRun(app, 20, "3");

        app.openFromDrawer(R.string.dashboard);
        app.waitForFragment(DashboardFragment.class);
        // two runs, 5 and 3 miles, 30 and 20 minutes
        app.waitUntil("the week's totals", () -> app.shows("8.0") && app.shows("50:00"));
        // The workout count, two, is expected among the texts shown beside the totals.
        assertTrue(app.texts().contains("2"));
        app.shot("dashboard-week");
    }

    @Test
    public void aPremiumRunnersWeekIntensityIsDrawn() throws Exception {
        StartedApp app = Recording.premiumRunner();

        app.openFromDrawer(R.string.dashboard);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the intensity graph", () -> {
            View graph = app.activity().findViewById(R.id.intensity_graph);
            return graph != null && graph.getVisibility() == View.VISIBLE && graph.getWidth() > 0;
        });
        IntensityBarGraph graph = app.view(R.id.intensity_graph);
        // the card drawn as the list draws it, through its parent
        View card = (View) graph.getParent();
        // A new ARGB_8888 bitmap starts with every pixel 0, so any non-zero pixel in the area was
        // painted by the draw.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        Rect area = new Rect();
        graph.getHitRect(area);
        int drawn = 0;
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                drawn += bitmap.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        app.shot("dashboard-intensity");
        assertTrue("the graph's axis and keys drawn", drawn > 0);
    }

    @Test
    public void aWeekFromMondayDrawsEachPastDayUpToSunday() {
        // the graph as the card sets it up in a week that starts on Monday, on its last day
        IntensityBarGraph graph = new IntensityBarGraph(RuntimeEnvironment.getApplication()).startOfWeek(1);
        for (int day = 0; day < 7; day++) {
            graph.add(day, 30);
        }
        graph.showDaysTo(0);
        // The counter is a one-element array so the anonymous Canvas subclass can increment it.
        int[] bars = {0};
        // Every drawRect call on this canvas is counted before being passed on. The expected 7
        // therefore holds only if the graph draws one rectangle per day and no others.
        graph.draw(new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                bars[0]++;
                super.drawRect(left, top, right, bottom, paint);
            }
        });
        assertEquals("a bar for each day of the week", 7, bars[0]);
    }

    @Test
    public void theWorkoutListShowsTheNewestFirstAPageAtATime() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // 21 older workouts the user's other devices uploaded, then one logged here
        String token = app.server.tokenFor(app.userManager().getCurrentUser().getId());
        // Twenty-one posted workouts plus the one logged below give 22 in all.
        for (int day = 1; day <= 21; day++) {
            app.server.request("POST", "/v7.2/workout/", token, "{\"name\":\"Older run " + day + "\",\"start_datetime\":\"2026-01-"
                    + String.format("%02d", day) + "T07:00:00Z\",\"aggregates\":{\"active_time_total\":600,\"distance_total\":2000},"
                    + "\"_links\":{\"activity_type\":[{\"id\":\"16\"}]}}");
        }
        JsonObject logged = WorkoutLog.logRun(app, 30, "5");

        app.openDeepLink("mmapps://workouts"); // WorkoutsRouter
        app.waitForFragment(DashboardFragment.class);
        RecyclerView list = app.view(R.id.training_workouts_list);
        // The list loads twenty at a time, so the first page stops at 20 of the 22.
        app.waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        app.shot("workout-list");
        // The logged run must head the list, above all 21 posted ones.
        assertEquals(logged.get("name").getAsString(), firstTitle(list));

        // Scrolling to index 19, the last row of the first page, makes the list fetch the next
        // page and brings the count to 22.
        list.scrollToPosition(19);
        app.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void aWorkoutDeletedFromTheListLeavesItAndTheStandIn() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        JsonObject logged = WorkoutLog.logRun(app, 30, "5");

        app.openFromDrawer(R.string.workouts);
        app.waitForFragment(DashboardFragment.class);
        RecyclerView list = app.view(R.id.training_workouts_list);
        app.waitUntil("the workout listed", () -> list.getAdapter().getItemCount() == 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The long click starts the selection whose menu holds the delete action.
        row.performLongClick();
        app.idle();
        Shadows.shadowOf(app.activity()).clickMenuItem(3); // the delete action of the selection
        // Confirms the deletion dialog.
        app.press(DialogInterface.BUTTON_POSITIVE);

        app.waitUntil("the list emptied", () -> list.getAdapter().getItemCount() == 0 && app.shows(app.app.getString(R.string.no_workouts)));
        // Looking up the logged workout's id in the server store gives null once the delete has
        // reached it.
        assertNull(app.server.store.get("workout", logged.get("id").getAsString()));
        app.shot("workout-list-deleted");
    }

    @Test
    public void aPullOnTheEmptyListEndsWhenTheEmptyPageComes() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();

        app.openFromDrawer(R.string.workouts);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the empty list", () -> app.shows(app.app.getString(R.string.no_workouts)));
        SwipeRefreshLayout layout = app.view(R.id.training_workouts_refresh_layout);
        StartedApp.pull(layout);

        // The list has to be enabled again, not just the spinner stopped, once the empty page
        // arrives.
        app.waitUntil("the refresh ended", () -> !layout.isRefreshing()
                && app.activity().findViewById(R.id.training_workouts_list).isEnabled());
    }


    private static String firstTitle(RecyclerView list) {
        // Called only after a wait has seen rows in the list; with no holder at position 0 this
        // line throws.
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMmfItem)).getText().toString();
    }
}
