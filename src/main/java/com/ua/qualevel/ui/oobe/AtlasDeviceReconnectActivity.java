/*
 * Shows a spinner while it opens a connection to the device passed in the intent and waits for
 * feature discovery; the activity itself is the connection's callback. Every outcome funnels into
 * finishWith: early failures, back press, connection errors and discovery. finishWith moves to the
 * UI thread, acts at most once because of the finished flag, detaches the callback, and returns
 * the device with the result code.
 */
package com.ua.qualevel.ui.oobe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ua.dalnelia.ConnectStrategy;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.qualevel.ui.AtlasUiManager;

/**
 * Reconnects to a pod after its firmware was updated. Ends with RESULT_OK (the device in the
 * "device" extra) once the pod's features are found again, or RESULT_CANCELED when it cannot be
 * reached within {@link #RECONNECT_TIMEOUT_MS}.
 */
public class AtlasDeviceReconnectActivity extends AppCompatActivity implements DeviceCallback {

    private static final String TAG = AtlasDeviceReconnectActivity.class.getSimpleName();
    /**
     * Passed to connect as the timeout. When it runs out and STATE_TIMED_OUT is reported, the
     * activity ends with RESULT_CANCELED.
     */
    public static final long RECONNECT_TIMEOUT_MS = 60000L;

    private Device device;
    private DeviceConnection connection;
    /**
     * Lets finishWith act only once. If several callbacks report an end, for example discovery
     * followed by a disconnect, only the first result code is kept. It is read and written only on
     * the UI thread.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(this));
        setContentView(layout);

        device = getIntent().getParcelableExtra("device");
        DeviceManager deviceManager = AtlasUiManager.getDeviceManager();
        // Without a device or a manager there is nothing to reconnect. The activity cancels at
        // once, and the returned device extra is null when the device was missing.
        if (device == null || deviceManager == null) {
            DeviceLog.error(TAG + ": no device or device manager to reconnect with");
            finishWith(RESULT_CANCELED);
            return;
        }
        // This activity is registered as the callback, so status changes and discovery results
        // arrive through the methods below.
        connection = deviceManager.connect(device, ConnectStrategy.DIRECT_NO_RECONNECT, this, RECONNECT_TIMEOUT_MS);
        // A null connection leaves nothing to wait on, so the activity cancels right away.
        if (connection == null) {
            finishWith(RESULT_CANCELED);
        }
    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int newStatus, DeviceCallbackException e) {
        if (newStatus == STATE_CONNECTED) {
            // Being connected is not yet success; the result waits until features have been
            // discovered.
            deviceConnection.discoverFeatures();
        } else if (newStatus == STATE_DISCONNECTED || newStatus == STATE_TIMED_OUT || newStatus == CONNECTION_ERROR) {
            finishWith(RESULT_CANCELED);
        }
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
        // Any discovery error gives RESULT_CANCELED, which makes clean discovery the only path to
        // RESULT_OK.
        finishWith(e == null ? RESULT_OK : RESULT_CANCELED);
    }

    private void finishWith(final int resultCode) {
        // Callbacks may arrive off the main thread. Running the check and the finish on the UI
        // thread serialises them, so two near-simultaneous results cannot both pass the finished
        // check.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                finished = true;
                if (connection != null) {
                    // The callback is detached first, so later status changes do not reach an
                    // activity that is finishing.
                    connection.removeCallback(AtlasDeviceReconnectActivity.this);
                }
                Intent result = new Intent();
                // The device is returned with every result code, cancelled ones included.
                result.putExtra("device", device);
                setResult(resultCode, result);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWith instead of the default behaviour, so the callback is
        // detached and the device is returned even when the user leaves early.
        finishWith(RESULT_CANCELED);
    }
}
