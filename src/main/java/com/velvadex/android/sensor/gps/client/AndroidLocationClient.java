/*
 * Wraps the Android GPS provider: connect registers a listener for fixes every 1000 ms at any
 * distance and arms two delayed handler messages. Each fix records a timestamp and counter, passes
 * the Location to the record harness and the app's LocationProvider, and pushes both timers back.
 * If fixes stop, a diagnostic health check fires after 60 s and a GPS reset after 300 s. The reset
 * runs only when the rollout allows it, and it disconnects, reconnects and restarts GPS status
 * updates. disconnect cancels both timers and the listener.
 */
package com.velvadex.android.sensor.gps.client;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.time.NtpSystemTime;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class AndroidLocationClient implements LocationClient {

    /**
     * These are the message what codes that MyMsgHandler dispatches on. The health check and the
     * reset are each debounced separately by code.
     */
    private static final int MSG_HEALTH_CHECK = 1;
    private static final int MSG_GPS_RESET = 2;

    /**
     * Both delays count from the most recent fix or connect. For example, with a fix at t=45 s and
     * none after, the health check fires at 105 s and the reset at 345 s. The reset's connect then
     * re-arms them for 405 s and 645 s.
     */
    private static final long HEALTH_CHECK_MS = 60000;
    private static final long GPS_RESET_MS = 300000;

    @Inject EventBus eventBus;
    @Inject RolloutManager rolloutManager;
    @Inject LocationManager androidLocationManager;
    @Inject LocationProvider locationProvider;
    @Inject MmfSystemTime mmfSystemTime;
    @Inject NtpSystemTime ntpSystemTime;
    @Inject SystemSettings systemSettings;
    @Inject PermissionsManager permissionsManager;
    @Inject GpsStatusManager gpsStatusManager;
    @Inject AnalyticsManager analyticsManager;
    @Inject RecordHarness recordHarness;

    /**
     * The listener is non-null only between connect and disconnect. The health check logs this as
     * isRunning.
     */
    private LocationListener androidLocationListener = null;
    private MyMsgHandler msgHandler = null;

    /**
     * The timestamp stays 0 until the first fix arrives. The count is never cleared, not even by a
     * GPS reset, so it totals fixes for the client's whole life.
     */
    private long locationUpdateCurrentTime = 0;
    private int locationUpdateCount = 0;

    // update GPS every 1 second
    public static final long MINIMUM_TIME_BETWEEN_UPDATE_GPS = 1000;

    // 0 meters distance change before callback
    public static final float MINIMUM_DISTANCECHANGE_FOR_UPDATE_GPS = 0;

    @Override
    public void connect() {
        // Without a Looper argument, requestLocationUpdates delivers callbacks on the calling
        // thread's looper. That thread therefore needs a Looper.
        androidLocationListener = new AndroidLocationClient.MyLocationListener();
        androidLocationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                MINIMUM_TIME_BETWEEN_UPDATE_GPS,
                MINIMUM_DISTANCECHANGE_FOR_UPDATE_GPS,
                androidLocationListener);
        // Arming the timers right after registering means a provider that never delivers a fix
        // still triggers a health check and a reset.
        rescheduleHealthCheck();
    }

    @Override
    public void disconnect() {
        // Timers are cancelled first so a queued reset cannot run against a listener that is being
        // removed.
        stopHealthCheck();
        androidLocationManager.removeUpdates(androidLocationListener);
        androidLocationListener = null;
    }

    private void initMsgHandler() {
        // The no-argument Handler constructor binds to the current thread's Looper. The handler is
        // therefore tied to whichever thread first calls connect or disconnect, and later messages
        // always run there.
        if (this.msgHandler == null) {
            this.msgHandler = new MyMsgHandler(this);
        }
    }

    private void rescheduleHealthCheck() {
        initMsgHandler();

        // debounce health check
        msgHandler.removeMessages(MSG_HEALTH_CHECK);
        // Removing the pending message before sending keeps at most one health check queued. Each
        // fix then restarts the full 60 s wait instead of stacking messages.
        msgHandler.sendEmptyMessageDelayed(MSG_HEALTH_CHECK, HEALTH_CHECK_MS);

        // debounce gps reset
        msgHandler.removeMessages(MSG_GPS_RESET);
        msgHandler.sendEmptyMessageDelayed(MSG_GPS_RESET, GPS_RESET_MS);
    }

    private void performHealthCheck() {
        try {
            // log info for debugging purposes
            MmfLogger.warn("AndroidLocationClient performHealthCheck." +
                    "\n  isRunning=" + (androidLocationListener != null) +
                    "\n  areLocationServicesEnabled=" + systemSettings.areLocationServicesEnabled() +
                    "\n  hasLocationPermissions=" + permissionsManager.areLocationPermissionsGranted() +
                    "\n  isPowerSaveMode=" + (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && systemSettings.isPowerSaveMode()) +
                    "\n  systemTimeDiff=" + (ntpSystemTime.hasNtpTime() ? (ntpSystemTime.currentTimeMillis()-mmfSystemTime.currentTimeMillis()) : "no_ntp") +
                    "\n  locationUpdateCurrentMillis=" + locationUpdateCurrentTime +
                    "\n  locationUpdateCount=" + locationUpdateCount +
                    "\n  gpsStatusEvent=" + gpsStatusManager.getGpsStatus());

            // issue health check alert
            analyticsManager.trackLocationManagerGpsHealthCheck();
        } catch (Exception ex) {
            // Catching here keeps a failing settings or permission query from escaping
            // handleMessage and ending the looper thread.
            MmfLogger.error("AndroidLocationClient performHealthCheck failed.", ex);
        }
    }

    private void performGpsReset() {
        try {
            // check rollout
            if (rolloutManager.shouldGpsReset()) {
                // issue reset and alert!
                MmfLogger.warn("AndroidLocationClient performGpsReset. hold on to your butts.");
                // The order matters. disconnect clears both timers and the listener, status
                // updates stop before the cache is cleared, and connect re-registers and re-arms
                // the timers before status updates restart.
                disconnect();
                gpsStatusManager.stopGpsStatusUpdates();
                gpsStatusManager.clearGpsCache(false);
                connect();
                gpsStatusManager.startGpsStatusUpdates();
                analyticsManager.trackLocationManagerGpsReset();
            } else {
                MmfLogger.info("AndroidLocationClient performGpsReset rollout disabled. ignored.");
            }
        } catch (Exception ex) {
            MmfLogger.error("AndroidLocationClient performGpsReset failed.", ex);
        }
    }

    private void stopHealthCheck() {
        initMsgHandler();
        msgHandler.removeMessages(MSG_HEALTH_CHECK);
        msgHandler.removeMessages(MSG_GPS_RESET);
    }

    /**
     * The class is static and holds the client only weakly, so a delayed message pending for up to
     * five minutes does not keep a dropped client reachable. If the client has been collected, the
     * message is discarded with a warning.
     */
    private static class MyMsgHandler extends Handler {

        private WeakReference<AndroidLocationClient> parent;

        public MyMsgHandler(AndroidLocationClient parent) {
            this.parent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            AndroidLocationClient locationClient = this.parent.get();
            if (locationClient != null) {
                // Health checks do not reschedule themselves. After one fires, only a new fix, a
                // connect or a reset arms the next.
                switch (msg.what) {
                    case MSG_HEALTH_CHECK:
                        locationClient.performHealthCheck();
                        break;
                    case MSG_GPS_RESET:
                        locationClient.performGpsReset();
                        break;
                    default:
                        MmfLogger.warn("AndroidLocationClient MyMsgHandler unknown msg.what. abort.");
                }
            } else {
                MmfLogger.warn("AndroidLocationClient MyMsgHandler parent is null. abort.");
            }
        }
    }

    /**
     * This is an inner class, so it reaches the client's fields directly. The LocationManager
     * holds it until removeUpdates is called.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // The time comes from the app clock, not from the Location's own timestamp.
            AndroidLocationClient.this.locationUpdateCurrentTime = mmfSystemTime.currentTimeMillis();
            AndroidLocationClient.this.locationUpdateCount++;
            AndroidLocationClient.this.recordHarness.logLocation(location.getProvider(), location);
            AndroidLocationClient.this.locationProvider.update(location);
            // Every fix resets both countdowns, so a steady stream of fixes keeps the health check
            // and the reset from ever firing.
            AndroidLocationClient.this.rescheduleHealthCheck();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            MmfLogger.info("AndroidLocationClient onStatusChanged " + provider + " " + convertStatusToString(status));
        }

        @Override
        public void onProviderEnabled(String provider) {
            MmfLogger.info("AndroidLocationClient onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            MmfLogger.warn("AndroidLocationClient onProviderDisabled");
        }

        private String convertStatusToString(int status) {
            switch (status) {
                // These constants are qualified in full because the imported LocationProvider is
                // the app's own class, not the framework type.
                case android.location.LocationProvider.AVAILABLE:
                    return "AVAILABLE";
                case android.location.LocationProvider.OUT_OF_SERVICE:
                    return "OUT_OF_SERVICE";
                case android.location.LocationProvider.TEMPORARILY_UNAVAILABLE:
                    return "TEMPORARILY_UNAVAILABLE";
                default:
                    return "Unknown LocationProvider status. " + status;
            }
        }
    }
}
