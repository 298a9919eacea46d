/*
 * Starts GPS status updates when the controller registers and stops them when it unregisters. Each
 * direction has a condition that is checked at the moment of the call. Starting needs location
 * permission. Stopping is skipped while the record timer reports a workout in progress.
 */
package com.velvadex.android.record;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.sensor.gps.GpsStatusManager;

import javax.inject.Inject;

/**
 * Keeps GPS status updates running while the record screen is shown, so the GPS icon reflects the
 * fix before a workout starts. While a workout records, LocationManager owns the updates, so they
 * are left running when the screen goes away.
 */
public class GpsStatusController extends BaseController {

    @Inject
    GpsStatusManager gpsStatusManager;

    @Inject
    PermissionsManager permissionsManager;

    @Inject
    RecordTimer recordTimer;

    @Inject
    public GpsStatusController() {
    }

    @Override
    public GpsStatusController register() {
        // Without permission nothing starts, so a register call made after the grant is what
        // starts the updates.
        if (permissionsManager.areLocationPermissionsGranted()) {
            gpsStatusManager.startGpsStatusUpdates();
        }
        return this;
    }

    @Override
    public GpsStatusController unregister() {
        if (!recordTimer.isRecordingWorkout()) {
            gpsStatusManager.stopGpsStatusUpdates();
        }
        return this;
    }
}
