/*
 * Robolectric tests of the pending workout path. A workout logged while the test server refuses
 * requests is kept by the pending workout manager and listed under the settings' unsynced
 * workouts. It is uploaded later, either when the retry alarm fires and the upload service runs,
 * or when the manager is asked to process it directly. Services the app starts are run by hand
 * through app.runServices inside polling waits. The retry alarm is found among the scheduled
 * alarms of the alarm manager's shadow. A plain unit test at the end checks that appending a
 * segment adds its distance.
 */
package com.velvadex.android.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.activity.workout.WorkoutLog;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.sync.PendingWorkoutBroadcastReceiver;
import com.velvadex.android.sync.PendingWorkoutIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A workout saved while the servers are down waits among the pending workouts and goes up once
 * they answer again, from the start against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class PendingWorkoutsJobTest {

    @Test
    public void aWorkoutSavedWhileTheServerRefusesWaitsThenUploads() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        WorkoutLog.openNewFromDrawer(app);
        WorkoutLog.setDuration(app, 40);
        WorkoutLog.type(app, R.string.distance, "4");
        WorkoutLog.type(app, R.string.calories, "350");
        // The log screen fills in a name on its own; it is read back because it is the only key
        // used to find this workout on screen and in the server store.
        String name = WorkoutLog.field(app, R.string.name).getText().toString();
        // The finally block turns refusing off again even if a step inside fails.
        app.server.setRefusing(true);
        try {
            saveUntilTheRetryIsScheduled(app);

            app.openFromDrawer(R.string.settings);
            app.waitForFragment(SettingsFragment.class);
            app.click(R.id.unsyncedWorkouts);
            app.waitForFragment(PendingWorkouts.class);
            app.waitUntil("the waiting workout", () -> app.shows(name));
            app.shot("pending-workouts");
            // While refused, the workout must not have reached the server.
            assertNull(app.server.store.findOne("workout", w -> name.equals(w.get("name").getAsString())));
        } finally {
            app.server.setRefusing(false);
        }

        // the retry alarm goes off: the service uploads it
        retry(app).send();
        PendingWorkoutManager pending = ((PendingWorkouts) app.fragment()).pendingWorkoutManager;
        // Each poll runs any queued starts of the upload service, then ends once the manager holds
        // no ready pending saves.
        app.waitUntil("the upload", () -> {
            app.runServices(PendingWorkoutIntentService.class);
            return pending.getReadyPendingSaveCount() == 0;
        });
        assertNotNull(app.server.store.findOne("workout", w -> name.equals(w.get("name").getAsString())));

        // Back returns to settings; the list is opened again so it is built anew from the manager.
        app.host().onBackPressed();
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.unsyncedWorkouts);
        app.waitForFragment(PendingWorkouts.class);
        // The reopened list must no longer show the uploaded workout.
        app.waitUntil("the empty list", () -> !app.shows(name));
        app.shot("pending-workouts-uploaded");
    }

    @Test
    public void oneWaitingWorkoutUploadsWhenAskedFor() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        WorkoutLog.openNewFromDrawer(app);
        WorkoutLog.setDuration(app, 25);
        String name = WorkoutLog.field(app, R.string.name).getText().toString();
        app.server.setRefusing(true);
        try {
            saveUntilTheRetryIsScheduled(app);
        } finally {
            app.server.setRefusing(false);
        }
        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.unsyncedWorkouts);
        PendingWorkoutManager pending = app.waitForFragment(PendingWorkouts.class).pendingWorkoutManager;
        List<PendingWorkout> waiting = new ArrayList<>();
        // The callback fills the list asynchronously; errors are ignored, so one would only show
        // as the wait below timing out.
        pending.getReadyPendingWorkout(new PendingWorkoutManager.GetPendingWorkoutCallback() {
            @Override public void onDataReceived(List<PendingWorkout> data) { waiting.addAll(data); }
            @Override public void onDataError(int status) { }
        });
        app.waitUntil("the waiting workout", () -> !waiting.isEmpty());

        List<PendingWorkoutManager.Result> results = new ArrayList<>();
        // With the server answering again, processing the first waiting workout must report
        // SUCCESS and store it.
        pending.processPendingWorkout(waiting.get(0), new PendingWorkoutManager.ProcessPendingWorkoutCallback() {
            @Override public void onDataReceived(PendingWorkoutManager.ProcessPendingWorkoutResponse data) { results.add(data.getResult()); }
            @Override public void onDataError(int status) { }
        });
        app.waitUntil("the workout processed", () -> !results.isEmpty());
        assertEquals(PendingWorkoutManager.Result.SUCCESS, results.get(0));
        assertNotNull(app.server.store.findOne("workout", w -> name.equals(w.get("name").getAsString())));
    }

    /** A following segment appended to a workout whose meters were read already adds its distance. */
    @Test
    public void anAppendedSegmentAddsToTheMetersReadBefore() {
        WorkoutInfo workout = new WorkoutInfo();
        workout.setDistanceMeters(1000.0);
        assertEquals(1000.0, workout.getDistanceMeters(), 0.01);
        WorkoutInfo following = new WorkoutInfo();
        following.setDistanceMeters(500.0);
        // 1000 m already read plus the following 500 m gives 1500 m; the read before the append
        // checks that it does not reset the total.
        workout.appendStatsFrom(following);
        assertEquals(1500.0, workout.getDistanceMeters(), 0.01);
    }

    /** Saves the workout on the log screen while the servers refuse, until the upload service set its retry. */
    private static void saveUntilTheRetryIsScheduled(StartedApp app) {
        // The save's upload fails against the refusing server.
        WorkoutLog.save(app);
        // Each poll runs the upload service until it has scheduled its retry alarm.
        app.waitUntil("the retry scheduled", () -> {
            app.runServices(PendingWorkoutIntentService.class);
            return retry(app) != null;
        });
    }

    /** The alarm the upload service set to try again, or null. */
    private static PendingIntent retry(StartedApp app) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf((AlarmManager) app.app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            // Implicit intents have no component, hence the null check; the first alarm aimed at
            // the pending workout receiver is returned.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(PendingWorkoutBroadcastReceiver.class.getName())) {
                return alarm.operation;
            }
        }
        // No such alarm has been scheduled yet.
        return null;
    }
}
