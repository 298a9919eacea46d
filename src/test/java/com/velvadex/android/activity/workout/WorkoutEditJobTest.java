/*
 * Covers the log and edit forms of a workout through the WorkoutLog helpers and checks each result
 * in app.server's store. The first test logs a walk for yesterday, checks its stored seconds and
 * metres, then edits it to 50 minutes from the workout list. The second edits a workout created
 * directly on the server and checks that the edit updates it instead of adding another. Edits
 * reach the server only when PendingWorkoutIntentService runs, so each wait runs it on every poll.
 * The last two tests check that a typed speed is stored in metres per second and that malformed
 * distances show their errors.
 */
package com.velvadex.android.activity.workout;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.workout.WorkoutDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Logging a workout by hand, and editing it, from the start against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class WorkoutEditJobTest {

    @Test
    public void logAWorkoutByHandThenEditIt() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        WorkoutLog.openNewFromDrawer(app);

        WorkoutLog.chooseActivityType(app, "Walk");

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        app.clickText(app.app.getString(R.string.date));
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed through unchanged.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        app.press(DialogInterface.BUTTON_POSITIVE);
        WorkoutLog.setDuration(app, 45);
        WorkoutLog.type(app, R.string.distance, "3");
        WorkoutLog.type(app, R.string.calories, "250");
        app.shot("workout-log");
        // Counting workouts before the save lets uploaded find the one this save adds.
        int before = app.server.store.find("workout", w -> true).size();
        WorkoutLog.save(app);
        JsonObject stored = WorkoutLog.uploaded(app, before);

        assertEquals("9", com.velvadex.standin.Hal.linkId(stored, "activity_type"));
        // 45 minutes is 2700 seconds.
        assertEquals(2700, stored.getAsJsonObject("aggregates").get("active_time_total").getAsDouble(), 0.1);
        // 3 typed as miles is 3 × 1609.344 = 4828.03 m, hence the 1 m tolerance.
        assertEquals(4828, stored.getAsJsonObject("aggregates").get("distance_total").getAsDouble(), 1);
        // %tF formats the date as yyyy-MM-dd, which must begin the stored datetime.
        assertTrue(stored.get("start_datetime").getAsString().startsWith(String.format("%tF", yesterday)));

        // edit: the workout list, its detail, the edit action
        app.openFromDrawer(R.string.workouts);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the logged workout listed", () -> app.shows(stored.get("name").getAsString()));
        app.clickText(stored.get("name").getAsString());
        app.waitForFragment(WorkoutDetailFragment.class);
        app.waitUntil("the detail", () -> app.shows("Walk"));
        editTheDurationTo50Minutes(app);
        app.waitUntil("the change on the stand-in", () -> {
            // Runs the pending-workout service on each poll, because the edit is only sent when it
            // runs.
            app.runServices(com.velvadex.android.sync.PendingWorkoutIntentService.class);
            // 50 minutes is 3000 seconds; both values are whole numbers, so the exact comparison
            // holds.
            return app.server.store.get("workout", stored.get("id").getAsString())
                    .getAsJsonObject("aggregates").get("active_time_total").getAsDouble() == 3000;
        });
        app.waitForFragment(WorkoutDetailFragment.class);
        app.waitUntil("the detail showing the change", () -> app.shows("50:00"));
        System.out.println("TEXTS " + app.texts());
        app.shot("workout-edited");
    }

    @Test
    public void aWorkoutSavedFromAnotherDeviceIsEditedInPlace() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUser().getId();
        // saved from another of the runner's devices: no reference key of this phone's
        String id = new JsonParser().parse(app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(userId),
                "{\"name\":\"Harbour Walk\",\"start_datetime\":\"2026-12-02T07:00:00+00:00\",\"privacy\":1,"
                        + "\"aggregates\":{\"distance_total\":3000.0,\"active_time_total\":2700.0},"
                        + "\"_links\":{\"activity_type\":[{\"id\":\"9\"}]}}")).getAsJsonObject().get("id").getAsString();

        // Opens the workout's detail by deep link using the id the server returned.
        app.openDeepLink("mmapps://workout?id=" + id);
        app.waitForFragment(WorkoutDetailFragment.class);
        app.waitUntil("the detail", () -> app.shows("Harbour Walk"));
        editTheDurationTo50Minutes(app);
        app.waitUntil("the change on the stand-in", () -> {
            app.runServices(com.velvadex.android.sync.PendingWorkoutIntentService.class);
            return app.server.store.find("workout", w -> userId.equals(com.velvadex.standin.Hal.linkId(w, "user"))).stream()
                    .anyMatch(w -> w.getAsJsonObject("aggregates").get("active_time_total").getAsDouble() == 3000);
        });
        // Finding a single workout for the user shows the edit updated the posted one instead of
        // uploading a copy.
        assertEquals("still one workout", 1,
                app.server.store.find("workout", w -> userId.equals(com.velvadex.standin.Hal.linkId(w, "user"))).size());
        assertEquals(3000, app.server.store.get("workout", id).getAsJsonObject("aggregates").get("active_time_total").getAsDouble(), 0.1);
    }

    /** From a workout's detail: its edit action, a duration of 50 minutes, saved. */
    private static void editTheDurationTo50Minutes(StartedApp app) {
        // The edit action is in the activity's options menu, so it is clicked through the
        // activity's shadow.
        Shadows.shadowOf(app.activity()).clickMenuItem(R.id.menu_edit);
        app.waitForFragment(WorkoutEditFragment.class);
        // Setting the duration before the distance field exists could hit a view that is not yet
        // built.
        app.waitUntil("the workout's form", () -> WorkoutLog.field(app, R.string.distance) != null);
        WorkoutLog.setDuration(app, 50);
        WorkoutLog.save(app);
    }

    @Test
    public void aMetricRunnersTypedSpeedIsStoredInItsUnits() throws Exception {
        String email = StartedApp.newEmail();
        StartedApp app = StartedApp.boot();
        String userId = app.server.signUp(email, StartedApp.PASSWORD, "Runner", "Tester");
        // Metric is set on the user record before logIn, so the form works in km and km/h.
        app.server.store.get("user", userId).addProperty("display_measurement_system", "metric");
        app.logIn(email, StartedApp.PASSWORD);
        app.waitForFragment(RecordFragment.class);
        WorkoutLog.openNewFromDrawer(app);

        WorkoutLog.setDuration(app, 30);
        WorkoutLog.type(app, R.string.distance, "5");
        WorkoutLog.type(app, R.string.speed, "12");
        int before = app.server.store.find("workout", w -> true).size();
        WorkoutLog.save(app);
        // 12 km/h divided by 3.6 is 3.333 m/s, the unit in which speed_avg is stored.
        JsonObject stored = WorkoutLog.uploaded(app, before);

        // 12 km/h
        assertEquals(12 / 3.6, stored.getAsJsonObject("aggregates").get("speed_avg").getAsDouble(), 0.01);
    }

    @Test
    public void aMalformedDistanceShowsItsError() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        app.openDeepLink("mmapps://workout/log");
        app.waitForFragment(WorkoutEditFragment.class);
        app.waitUntil("the new workout's form", () -> WorkoutLog.field(app, R.string.distance) != null);
        EditText distance = WorkoutLog.field(app, R.string.distance);

        // A leading decimal separator sets its error on the field.
        WorkoutLog.type(app, R.string.distance, ".5");
        assertEquals(app.app.getString(R.string.error_decimal_separator_first_char), String.valueOf(distance.getError()));

        WorkoutLog.type(app, R.string.distance, "1.2.3");
        assertEquals(app.app.getString(R.string.error_multiple_decimal_separators), String.valueOf(distance.getError()));
        // The field is left holding 1.2: the second separator and the digit after it are not kept,
        // while the error stays.
        assertEquals("1.2", distance.getText().toString());
        app.shot("workout-log-error");
    }
}
