/*
 * Checks GpsStatusManager's location-based status on Robolectric's location manager. The test
 * registers itself on an EventBus built with ThreadEnforcer.ANY, so posts from any thread reach
 * it, and it keeps every GpsStatusEvent in order. startedManager sets the manager's fields by hand
 * and starts it. The tests then feed locations through the shadow and drive the main looper so the
 * manager's callbacks and timers run.
 */
package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.GpsStatusEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The GPS status on Android 12 and later, which has no GpsStatus listener: starting reports GPS on
 * without a fix, a timed fix then reports the fix with its accuracy grade, and ten seconds without
 * a location report the fix lost.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsStatusManagerTest {

    /**
     * Events are kept in post order, so index 0 is the one posted on start.
     */
    private final List<GpsStatusEvent> events = new ArrayList<>();
    private android.location.LocationManager locations;

    /**
     * Otto calls this for each GpsStatusEvent posted once the test is registered.
     */
    @Subscribe
    public void onGpsStatus(GpsStatusEvent event) {
        events.add(event);
    }

    @Test
    public void theFixComesFromTheLocations() {
        GpsStatusManager manager = startedManager();
        // The first event comes from starting: GPS on, but no fix yet.
        assertTrue(events.get(0).isGpsEnabled());
        assertFalse(events.get(0).isGpsFix());

        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // An accuracy of 5 metres is what the assertion below expects to be graded GOOD.
        fix.setAccuracy(5);
        // The time is set to now so the location counts as a fresh, timed fix.
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).simulateLocation(fix);
        // Idling the main looper runs the location callback the shadow delivered.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        GpsStatusEvent last = events.get(events.size() - 1);
        assertTrue(last.isGpsFix());
        assertEquals(LocationAccuracyGrade.GOOD, last.getGrade());
        // The manager's current status equals the last event it posted.
        assertEquals(last, manager.getGpsStatus());

        manager.stopGpsStatusUpdates();
        // Stopping removes the manager's location listener, leaving the shadow with none.
        assertTrue(Shadows.shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theFixIsLostWhenTheLocationsStop() {
        GpsStatusManager manager = startedManager();

        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).simulateLocation(fix);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.getGpsStatus().isGpsFix());

        // indoors: no location for ten seconds
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(events.get(events.size() - 1).isGpsFix());
        assertFalse(manager.getGpsStatus().isGpsFix());
    }

    /** A manager on the phone's location service, its status posted to this test, started. */
    private GpsStatusManager startedManager() {
        Context context = RuntimeEnvironment.getApplication();
        locations = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        GpsStatusManager manager = new GpsStatusManager();
        manager.eventBus = new EventBus(ThreadEnforcer.ANY);
        manager.context = context;
        manager.androidLocationManager = locations;
        // Registration comes before the start, or the start's event would be missed and
        // events.get(0) would fail.
        manager.eventBus.register(this);
        manager.startGpsStatusUpdates();
        return manager;
    }
}
