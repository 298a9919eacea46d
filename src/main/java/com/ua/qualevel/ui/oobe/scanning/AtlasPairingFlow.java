/*
 * Runs the scanning step of setup by starting discovery with the manager's scan filter and turning
 * discovery callbacks into screen changes through the listener. If setup is pressed before a
 * device and its firmware version are known, a no-shoe screen is shown and a 10 s timer later
 * stops discovery and calls checkState on the callback. An error code reported after that shows
 * one error screen and arms a one-minute timer that opens troubleshooting. The private flags and
 * foundDevice are shared by the callback, the timers and the lifecycle methods, and pause/resume
 * stop and restart both discovery and the timers.
 */
package com.ua.qualevel.ui.oobe.scanning;

import android.os.Handler;
import android.os.Looper;

import com.ua.qualevel.core.analytics.AtlasAnalyticsUtil;
import com.ua.qualevel.ui.AtlasOobeFlow;
import com.ua.qualevel.ui.AtlasOobeFlowListener;
import com.ua.qualevel.ui.oobe.AtlasOobePairingErrorPayload;
import com.ua.qualevel.ui.oobe.scanning.fragment.AtlasNoShoeFoundFragment;
import com.ua.qualevel.ui.oobe.scanning.fragment.AtlasOobeActivateFragment;
import com.ua.qualevel.ui.oobe.scanning.fragment.AtlasOobeErrorFragment;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DiscoveryResult;

/**
 * Atlas pairing state machine.
 */

public class AtlasPairingFlow implements AtlasOobeFlow {

    /**
     * Prefix for the log lines written in resume and pause.
     */
    private static final String TAG = AtlasPairingFlow.class.getSimpleName();

    /**
     * 60,000 ms from showing an error screen until errorRunnable opens troubleshooting, unless a
     * device is found or the flow pauses first.
     */
    public static final int ERROR_SCREEN_DELAY = 1000 * 60; // stay in error screen for 1 minute
    /**
     * 10,000 ms from the no-shoe screen until scanningRunnable stops discovery.
     */
    public static final int NO_SHOES_FOUND_DELAY = 1000 * 10; // scan for 10 seconds before we decide you have no shoes (fake error)

    // tracks if we are currently in a screen other than scanning
    private boolean notInHappyPath = false;

    /**
     * Set when an error screen is posted; it keeps later error codes from stacking screens and
     * makes resume re-arm the one-minute timeout.
     */
    private boolean errorIsAlreadyShown = false;

    /**
     * True from pause until resume; the callbacks that check it drop results that arrive in
     * between.
     */
    private boolean ifPaused = false;

    /**
     * Set once troubleshooting has been triggered, so onScanStopped stops rescanning and resume no
     * longer re-arms the timeout.
     */
    private boolean errorTimeout = false;

    /**
     * Only onErrorFound synchronizes on this, so its check and update of errorIsAlreadyShown
     * happen as one step.
     */
    private Object locker = new Object();

    /**
     * Event code that onInteractionOccurred handles for the setup button.
     */
    public static final int SETUP_BUTTON_PRESSED = 0;

    /**
     * Supplies the scan filter and the found device and firmware state, and receives each found
     * device.
     */
    private AtlasOobeFlowManager internalCallback;

    private AtlasOobeFlowListener atlasOobeFlowListener;

    private DeviceManager deviceManager;

    private DiscoveryResult foundDevice;

    /**
     * Bound to the main looper, so both timer runnables run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Marks the timeout, stops discovery, then asks the listener for the troubleshooting screen.
     */
    private Runnable errorRunnable = new Runnable() {
        @Override
        public void run() {
            errorTimeout = true;
            deviceManager.stopDiscovery();
            atlasOobeFlowListener.onShowTroubleShooting();
        }
    };

    /**
     * Ends the 10 s no-shoe scan window, then calls checkState on the discovery callback.
     */
    private Runnable scanningRunnable = new Runnable() {
        @Override
        public void run() {
            deviceManager.stopDiscovery();
            newAtlasOobeDiscoveryCallback.checkState();
        }
    };

    /**
     * The single callback passed to every discoverDevice call, so its state carries across scan
     * rounds.
     */
    private AtlasOobeDiscoveryCallback newAtlasOobeDiscoveryCallback = new AtlasOobeDiscoveryCallback() {

        @Override
        public void onErrorFound(int errorCode, int closestRssiThreshold) {

            synchronized (locker) {
                // Results after pause are dropped without resetting the callback.
                if (ifPaused) return;

                // Error screens appear only after the no-shoe screen was shown, and only the first
                // usable error code gets one.
                if (notInHappyPath && !errorIsAlreadyShown) {

                    AtlasOobePairingErrorPayload errorPayload = null;
                    AtlasOobeErrorFragment errorFragment = null;
                    String actionName = "scan_failed";
                    String label = "atlas_oobe";

                    // Code 3 gives NO_SHOES, 1 gives MULTIPLE_SHOES, and 2 gives WEAK_SIGNAL with
                    // the threshold appended to the label, so a threshold of -80 logs
                    // "out_of_range_threshold_-80".
                    switch (errorCode) {

                        case 3:
                            AtlasAnalyticsUtil.trackActionAnalytics(
                                this,
                                actionName,
                                label,
                                "no_shoes_found");
                            errorPayload = AtlasOobePairingErrorPayload.NO_SHOES;
                            errorFragment = AtlasOobeErrorFragment.newInstance(errorPayload);
                            break;

                        case 1:
                            AtlasAnalyticsUtil.trackActionAnalytics(
                                this,
                                actionName,
                                label,
                                "multiple_shoes_found");
                            errorPayload = AtlasOobePairingErrorPayload.MULTIPLE_SHOES;
                            errorFragment = AtlasOobeErrorFragment.newInstance(errorPayload);
                            break;

                        case 2:
                            AtlasAnalyticsUtil.trackActionAnalytics(
                                this,
                                actionName,
                                label,
                                "out_of_range_threshold_"
                                    + closestRssiThreshold);
                            errorPayload = AtlasOobePairingErrorPayload.WEAK_SIGNAL;
                            errorFragment = AtlasOobeErrorFragment.newInstance(errorPayload);
                            break;

                        // Any other code leaves payload and fragment null, so no screen or timer
                        // follows.
                        default:
                            // We are not concerned about this.
                            break;
                    }

                    if (errorFragment == null || errorPayload == null) {
                        // I can not use this error. Lets continue
                    } else {
                        // Set before the screen is shown so that any later error code skips this
                        // block.
                        errorIsAlreadyShown = true;
                        atlasOobeFlowListener.onShowNewScreen(errorFragment, errorFragment.getTag());
                        // Starts the troubleshooting countdown for this error screen.
                        handler.postDelayed(errorRunnable, ERROR_SCREEN_DELAY);

                    }
                }

                // Runs on every unpaused error report, whether or not a screen was shown.
                resetState();
                unPause();
            }
        }

        @Override
        public void onDeviceFound(DiscoveryResult discoveryResult) {
            if (ifPaused) return;

            // A stored device makes onScanStopped skip the rescan and resume skip re-arming the
            // timeout.
            foundDevice = discoveryResult;
            deviceManager.stopDiscovery();

            // Cancels both pending timers, so neither troubleshooting nor the delayed checkState
            // fires after a device is found.
            if (notInHappyPath) {
                handler.removeCallbacks(errorRunnable);
                handler.removeCallbacks(scanningRunnable);
            }

            AtlasAnalyticsUtil.trackActionAnalytics(
                    this,
                    "scan_success",
                    "atlas_oobe",
                    null);

            internalCallback.onDeviceFound(discoveryResult);
        }

        @Override
        public void onScanStarted() {
            super.onScanStarted();

            AtlasAnalyticsUtil.trackActionAnalytics(
                    this,
                    "scan_start",
                    "atlas_oobe",
                    null);
        }

        @Override
        public void onScanStopped() {
            super.onScanStopped();
            if (ifPaused) return;

            // A stop with no device and no timeout starts the next round, so scanning loops until
            // one of those happens or the flow pauses.
            if (foundDevice == null && !errorTimeout) {
                // if your device has not been found inside of the time window and we are not in a modal, try again.
                resetState();
                startScanning();
            }
        }
    };

    public AtlasPairingFlow(DeviceManager deviceManager, AtlasOobeFlowListener atlasOobeFlowListener, AtlasOobeFlowManager atlasOobeFlowManager) {
        this.deviceManager = deviceManager;
        this.atlasOobeFlowListener = atlasOobeFlowListener;
        this.internalCallback = atlasOobeFlowManager;
    }

    /**
     * Does nothing; scanning begins in resume.
     */
    @Override
    public void start() {
    }

    @Override
    public void resume() {
        DeviceLog.info(TAG + " resume");
        ifPaused = false;
        // Re-arms a full minute while the error screen is still up, and removes any pending post
        // first so only one is queued.
        if (errorIsAlreadyShown && !errorTimeout && foundDevice == null) {
            handler.removeCallbacks(errorRunnable);
            handler.postDelayed(errorRunnable, ERROR_SCREEN_DELAY);
        }
        // Every resume starts a new scan, even when an error screen is showing.
        startScanning();
    }

    @Override
    public void pause() {
        DeviceLog.info(TAG + " pause");
        // Pending timers are removed first so neither can fire while paused. The troubleshooting
        // timeout restarts on resume while the error screen is still shown.
        handler.removeCallbacks(scanningRunnable);
        handler.removeCallbacks(errorRunnable);

        // Set only after the timers are removed and before discovery is stopped.
        ifPaused = true;
        if (deviceManager != null) {
            deviceManager.stopDiscovery();
        }
    }

    @Override
    public void stop() {
    }

    private void startScanning() {
        if (deviceManager != null) {
            newAtlasOobeDiscoveryCallback.resetState();
            newAtlasOobeDiscoveryCallback.unPause();
            // The callback is reset and unpaused before it is handed to discoverDevice.
            final boolean scanStarted = deviceManager.discoverDevice(internalCallback.getScanFilter(), newAtlasOobeDiscoveryCallback);
            // A refused start is only recorded in analytics as "scan_in_progress"; nothing retries
            // from here.
            if (!scanStarted) {
                AtlasAnalyticsUtil.trackActionAnalytics(
                        this,
                        "scan_failed",
                        "atlas_oobe",
                        "scan_in_progress");
            }
        }
    }

    @Override
    public void onInteractionOccurred(int event) {

        switch (event) {
            case SETUP_BUTTON_PRESSED:
                // A missing device or a missing firmware version both lead to the no-shoe path.
                if (internalCallback.getFoundDevice() == null || internalCallback.getFoundDeviceFirmwareVersion() == null) {
                    // Lets onErrorFound show error screens and lets onDeviceFound cancel the
                    // timers.
                    notInHappyPath = true;
                    atlasOobeFlowListener.onShowNewScreen(new AtlasNoShoeFoundFragment(), AtlasNoShoeFoundFragment.TAG);

                    // Pauses, resets and unpauses the callback without stopping discovery, so the
                    // running scan continues into the 10 s window.
                    newAtlasOobeDiscoveryCallback.pause();
                    newAtlasOobeDiscoveryCallback.resetState();
                    newAtlasOobeDiscoveryCallback.unPause();

                    handler.postDelayed(scanningRunnable, NO_SHOES_FOUND_DELAY);

                } else {
                    // In the else branch, discovery is stopped before the activate screen is
                    // shown.
                    if (deviceManager != null) {
                        deviceManager.stopDiscovery();
                    }
                    // Fake shoe found.
                    atlasOobeFlowListener.onShowNewScreen(new AtlasOobeActivateFragment(), AtlasOobeActivateFragment.TAG);
                }
                break;

        }
    }

    public boolean isNotInHappyPath() {

        return notInHappyPath;
    }

}
