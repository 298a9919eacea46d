/*
 * Provides record-screen helpers that share static state. start resets fixTime to the current time
 * and position to 0, and run and standStill advance both, so start must come before any samples
 * and the state carries over between calls within one test. Each sample goes through the shadow
 * location manager; the helper then drains the location library's own loopers, waits 100 ms of
 * real time and advances the main looper by 2 s. stat reads a value by its label's place among the
 * screen texts, and the finish and save helpers drive the screens that follow.
 */
package com.velvadex.android.activity.record;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.sync.PendingWorkoutIntentService;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

/**
 * The record screen as a runner uses it: start (the calorie question left for later), GPS fixes
 * fed through Android's location manager, hold to finish. The services the app starts are
 * started as Android would.
 */
public final class Recording {

    /** Where the fixes start; a moving runner's fix is 100 m north of the last. */
    public static final double START_LATITUDE = 39.9000;
    public static final double START_LONGITUDE = 116.4000;
    /**
     * Meters per degree of latitude: a position of 3 gives 39.9 + 300 / 111195 ≈ 39.902698.
     */
    private static final double METERS_PER_DEGREE = 111_195;

    /**
     * Time stamped on the next sample; it advances 20 000 ms per sample, regardless of how much
     * real time passes.
     */
    private static long fixTime;
    /**
     * The number of 100 m steps since start; only moving samples raise it.
     */
    private static int position;

    private Recording() {
    }

    /**
     * Boots the app for a new premium runner: the account made through the stand-in's own sign-up,
     * made premium by the test's own call on the stand-in's user record, location allowed, then
     * logged in through the login screen, landing home.
     */
    public static StartedApp premiumRunner() throws IOException {
        StartedApp app = StartedApp.boot();
        String email = StartedApp.newEmail();
        String userId = app.server.signUp(email, StartedApp.PASSWORD, "Runner", "Tester");
        // Premium is set directly on the user record in the server's store before login, so the
        // login already sees a premium account.
        app.server.store.get("user", userId).addProperty("premium", true);
        Shadows.shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        app.logIn(email, StartedApp.PASSWORD);
        app.leaveOnboarding();
        return app;
    }

    /** Taps start on home, answers the calorie question with "do it later" and waits for the clock. */
    public static void start(StartedApp app) {
        app.waitForFragment(RecordFragment.class);
        app.click(R.id.recordActionButton);
        app.waitUntil("the calorie question", () -> app.dialog() != null);
        app.click(R.id.doItLater);
        app.waitUntil("the recording", () -> app.shows(app.app.getString(R.string.pauseWorkout)));
        // Resetting per recording means a second start in the same test begins again at the start
        // point.
        fixTime = System.currentTimeMillis();
        position = 0;
    }

    /** GPS fixes, each 100 m north of the last and 20 s after it, 5 m accurate. */
    public static void run(StartedApp app, int count) {
        feed(app, count, true);
    }

    /** GPS fixes at the last place, 20 s apart. */
    public static void standStill(StartedApp app, int count) {
        feed(app, count, false);
    }

    private static void feed(StartedApp app, int count, boolean moving) {
        LocationManager manager = (LocationManager) app.app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < count; i++) {
            if (moving) {
                // position rises before the sample is built, so the first moving sample already
                // lies 100 m north of the start.
                position++;
            }
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(START_LATITUDE + position * 100 / METERS_PER_DEGREE);
            fix.setLongitude(START_LONGITUDE);
            fix.setAccuracy(5);
            fix.setTime(fixTime);
            // Elapsed realtime comes from the clock at send time, unlike setTime, which follows
            // fixTime.
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            fixTime += 20_000L;
            Shadows.shadowOf(manager).simulateLocation(fix);
            // the location SDK hands the fix on from its own thread (com.loc's): let it, before the clock moves
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Only loopers on live threads whose class name starts with that prefix are
                // drained; all other loopers keep their queues.
                if (looper.getThread().getClass().getName().startsWith("com.loc.") && looper.getThread().isAlive()) {
                    Shadows.shadowOf(looper).idle();
                }
            }
            // recording time is the wall clock's
            LockSupport.parkNanos(100_000_000);
            // the location SDK asks for a fix every 2 s
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Runs whatever the app posted in response to the sample and the advanced time.
            app.idle();
        }
    }

    /** The value of the record stat whose label starts with the text, as the screen shows it. */
    public static String stat(StartedApp app, String label) {
        // Starts at 1 because a value is the text just before its label, so a label at index 0 has
        // no value to return.
        java.util.List<String> texts = app.texts();
        for (int i = 1; i < texts.size(); i++) {
            if (texts.get(i).startsWith(label)) {
                return texts.get(i - 1);
            }
        }
        // Fails listing every text, so the screen's contents show in the error.
        throw new AssertionError("no stat " + label + " in " + texts);
    }

    /** Holds the finish button until its gauge fills. */
    public static void holdToFinish(StartedApp app) {
        View finish = app.view(R.id.holdToFinishButton);
        // Only ACTION_DOWN is sent, with no lift, so the button stays held while the main looper
        // advances 5 s.
        finish.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.idle();
    }

    /** Saves on the save screen and runs the upload that the save asks for. */
    public static void saveAndUpload(StartedApp app) {
        app.click(R.id.saveButtonTop);
        // Waits until the app asks for the upload service, then runs it, because started services
        // run only through runServices.
        app.waitUntil("the upload asked for", () -> startedServiceIntent(app, PendingWorkoutIntentService.class));
        app.runServices(PendingWorkoutIntentService.class);
    }

    /** Whether the app asked Android to start a service of the type (and it was not run yet). */
    public static boolean startedServiceIntent(StartedApp app, Class<? extends Service> type) {
        // Compares each started intent's component class name with the service type's name.
        for (Intent intent : Shadows.shadowOf(app.app).getAllStartedServices()) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }
}
