package com.velvadex.android.workout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.android.activity.workout.WorkoutLog;
import com.velvadex.android.record.finish.RecordSaveFragment;
import com.velvadex.android.sync.PendingWorkoutIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A recorded workout's detail from the start against the server stand-in: its summary, the map of
 * its track, its splits and, behind "show all data", its graphs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class WorkoutDetailJobTest {

    @Test
    public void aRecordedWorkoutShowsItsMapSplitsAndGraphs() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        record(app, "River loop");

        WorkoutLog.openFromDrawer(app, R.string.workouts);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the workout listed", () -> app.shows("River loop"));
        app.clickText("River loop");
        WorkoutDetailFragment detail = app.waitForFragment(WorkoutDetailFragment.class);
        app.waitUntil("the detail", () -> app.shows("Run"));
        assertTrue("the map of the track", app.view(R.id.map_view).isShown());
        app.shot("workout-detail");

        RecyclerView rows = detail.getView().findViewById(R.id.workout_detail_recycler);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        app.waitUntil("the splits", () -> app.shows(app.app.getString(R.string.pace_splits_title)));
        assertNotNull("the splits chart", find(rows, BarChart.class));
        app.shot("workout-detail-splits");

        app.clickText(app.app.getString(R.string.showAllData));
        app.waitForFragment(WorkoutAnalysisFragment.class);
        // a run's speed graph shows its pace
        app.waitUntil("the pace graph", () -> app.shows(app.app.getString(R.string.paceGraphTitle))
                && find(app.activity().getWindow().getDecorView(), LineChart.class) != null);
        app.shot("workout-analysis");
    }

    /** Records a short run through the record screen and saves it under the name; waits until it is uploaded. */
    static void record(StartedApp app, String name) {
        Recording.start(app);
        Recording.run(app, 25);
        app.click(R.id.recordActionButton);
        Recording.holdToFinish(app);
        app.waitForFragment(RecordSaveFragment.class);
        app.type(R.id.workoutName, name);
        app.click(R.id.saveButtonTop);
        app.waitUntil("the recording on the stand-in", () -> {
            app.runServices(PendingWorkoutIntentService.class);
            return app.server.store.findOne("workout", w -> name.equals(w.get("name").getAsString())) != null;
        });
    }

    static <V extends View> V find(View view, Class<V> type) {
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
