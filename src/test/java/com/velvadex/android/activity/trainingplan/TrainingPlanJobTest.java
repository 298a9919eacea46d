/*
 * Runs two end-to-end plan tests against app.server. In the first, a premium user builds a dynamic
 * plan through the distance and motivation screens, and the store is checked for the plan's
 * program and its sessions. In the second, a user makes a recurring plan that includes today,
 * starts today's session from the record screen and records a workout; the session must end up
 * completed and linked to that workout. forgetPlans runs before and after each test to clear the
 * session database and drop the TrainingPlanSettings singleton, since both are held in statics
 * across tests in one JVM. firstNumberPicker finds the picker inside the distance container.
 */
package com.velvadex.android.activity.trainingplan;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanDistanceSelectorFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanMotivationFragment;
import com.velvadex.android.activity.trainingplan.recurring.RecurringPlanCreateFragment;
import com.velvadex.android.activity.workout.WorkoutLog;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.workout.WorkoutDetailJobTest;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionDatabase;
import com.velvadex.standin.Hal;
import com.ua.zenvenix.MeasurementSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Training plans from the start against the server stand-in: a dynamic plan made from the
 * stand-in's programs for a premium account, a recurring plan whose session a recorded workout
 * completes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class TrainingPlanJobTest {

    /**
     * The session cache and the plan settings are singletons that outlive a test's app (the JVM
     * stands for many app starts): each test starts, and leaves, them empty, as a new app has them.
     */
    @Before
    @After
    public void forgetPlans() throws ReflectiveOperationException {
        // Clears the cached sessions so that one test's sessions never appear on the next test's
        // calendar.
        TrainingPlanSessionDatabase.getInstance(RuntimeEnvironment.getApplication()).removeAll();
        Field settings = TrainingPlanSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        // Sets the private static field named instance to null by reflection; renaming that field
        // makes getDeclaredField throw NoSuchFieldException.
        settings.set(null, null);
    }

    @Test
    public void aPremiumRunnerMakesADynamicPlanForACustomDistance() throws Exception {
        // a premium account: the test's own call sets it on the stand-in's user record
        String email = StartedApp.newEmail();
        StartedApp app = StartedApp.boot();
        String userId = app.server.signUp(email, StartedApp.PASSWORD, "Plan", "Runner");
        // Premium is set on the user record before logIn, so the app receives it with the user.
        app.server.store.get("user", userId).addProperty("premium", true);
        app.logIn(email, StartedApp.PASSWORD);
        app.leaveOnboarding();

        app.openFromDrawer(R.string.tp_training_plans);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the plans offered", () -> app.shows(app.app.getString(R.string.tp_entry_point_header_premium)));
        app.clickOn(app.view(R.id.tp_custom_container));
        app.waitForFragment(DynamicPlanDistanceSelectorFragment.class);
        // 10 km, or 6 miles where the runner counts in miles: the 10K programs are the nearest
        boolean miles = app.userManager().getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
        // The first NumberPicker found is the whole-units picker; the value follows the display
        // unit of the current user.
        firstNumberPicker(app.view(R.id.tp_distance_picker_container)).setValue(miles ? 6 : 10);
        app.shot("tp-distance");
        app.click(R.id.tp_distance_next);

        app.waitForFragment(DynamicPlanMotivationFragment.class);
        app.click(R.id.tp_motivation_fitter);
        app.waitUntil("the programs for 10K", () -> app.shows("10K: get fitter"));
        app.shot("tp-programs");
        app.click(R.id.tp_program_select);

        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the plan's sessions on the calendar", () -> app.shows("Easy run"));
        app.shot("tp-dynamic-calendar");
        JsonObject plan = app.server.store.findOne("training_dynamic_plan", p -> userId.equals(Hal.linkId(p, "user")));
        // The plan's program field must hold the link of the program that was selected.
        assertEquals("/v7.1/training/program/904/", plan.get("program").getAsString());
        List<JsonObject> sessions = app.server.store.find("training_session", s -> userId.equals(Hal.linkId(s, "user")));
        assertEquals(30, sessions.size());
    }

    @Test
    public void aRecurringPlansSessionTodayIsOfferedAndARecordedWorkoutCompletesIt() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUser().getId();
        app.openFromDrawer(R.string.tp_training_plans);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the plans offered", () -> app.shows(app.app.getString(R.string.create_custom_plan)));
        app.clickText(app.app.getString(R.string.create_custom_plan));
        app.waitForFragment(RecurringPlanCreateFragment.class);
        app.type(R.id.recurring_plan_name, "Morning runs");
        int[] days = {R.id.recurring_plan_monday, R.id.recurring_plan_tuesday, R.id.recurring_plan_wednesday,
                R.id.recurring_plan_thursday, R.id.recurring_plan_friday, R.id.recurring_plan_saturday, R.id.recurring_plan_sunday};
        // Calendar counts Sunday as 1 through Saturday as 7; adding 5 mod 7 maps Monday (2) to 0
        // and Sunday (1) to 6, matching the order of days.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday first
        ((CheckBox) app.view(days[today])).setChecked(true);
        ((CheckBox) app.view(days[(today + 3) % 7])).setChecked(true);
        app.shot("tp-recurring");
        app.click(R.id.recurring_plan_create);

        // the calendar lists its sessions: today's, on the week shown
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("today's session on the calendar", () -> app.shows("Morning runs"));
        app.shot("tp-recurring-calendar");
        // Counts the sessions app.server made for this user across the plan.
        assertEquals(16, app.server.store.find("training_session", s -> userId.equals(Hal.linkId(s, "user"))).size());

        // home offers today's session; its details start it
        app.openFromDrawer(R.string.startWorkout);
        app.waitForFragment(RecordFragment.class);
        // The session is offered as a dialog; both the dialog and the plan name must be present
        // before its positive button is pressed.
        app.waitUntil("today's session offered", () -> app.dialog() != null && app.shows("Morning runs"));
        app.shot("tp-today");
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitForFragment(SessionDetailsFragment.class);
        app.waitUntil("the session", () -> app.shows("Morning runs") && app.shows("PLANNED"));
        app.shot("tp-session");
        app.click(R.id.session_details_start);

        WorkoutDetailJobTest.record(app, "Plan run");
        JsonObject workout = app.server.store.findOne("workout", w -> "Plan run".equals(w.get("name").getAsString()));
        JsonObject session = app.server.store.findOne("training_session", s -> userId.equals(Hal.linkId(s, "user"))
                && LocalDate.now().toString().equals(s.get("date").getAsString()));
        // Polls the status of the session found above until it reads COMPLETED after the workout
        // upload.
        app.waitUntil("the session completed", () -> "COMPLETED".equals(session.get("status").getAsString()));
        // The session's workout link must name the recorded workout's id.
        assertEquals("/v7.2/workout/" + workout.get("id").getAsString() + "/", session.get("workout").getAsString());
    }

    /**
     * Searches depth first, visiting children in order; returns the first NumberPicker it meets,
     * or null when the tree has none.
     */
    private static NumberPicker firstNumberPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstNumberPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
