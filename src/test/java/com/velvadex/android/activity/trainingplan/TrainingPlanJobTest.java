package com.velvadex.android.activity.trainingplan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanDistanceSelectorFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanMotivationFragment;
import com.velvadex.android.activity.workout.WorkoutLog;
import com.velvadex.standin.Hal;
import com.ua.zenvenix.MeasurementSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

    @Test
    public void aPremiumRunnerMakesADynamicPlanForACustomDistance() throws Exception {
        // a premium account: the test's own call sets it on the stand-in's user record
        String email = StartedApp.newEmail();
        StartedApp app = StartedApp.boot();
        String userId = app.server.signUp(email, StartedApp.PASSWORD, "Plan", "Runner");
        app.server.store.get("user", userId).addProperty("premium", true);
        app.logIn(email, StartedApp.PASSWORD);
        app.leaveOnboarding();

        WorkoutLog.openFromDrawer(app, R.string.tp_training_plans);
        app.waitForFragment(DashboardFragment.class);
        app.waitUntil("the plans offered", () -> app.shows(app.app.getString(R.string.tp_entry_point_header_premium)));
        app.clickOn(app.view(R.id.tp_custom_container));
        app.waitForFragment(DynamicPlanDistanceSelectorFragment.class);
        // 10 km, or 6 miles where the runner counts in miles: the 10K programs are the nearest
        boolean miles = app.userManager().getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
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
        assertEquals("/v7.1/training/program/904/", plan.get("program").getAsString());
        List<JsonObject> sessions = app.server.store.find("training_session", s -> userId.equals(Hal.linkId(s, "user")));
        assertEquals(30, sessions.size());
    }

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
