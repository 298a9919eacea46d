/*
 * Runs a firmware-over-the-air update as an ordered list of FotaStep objects taken from a
 * FotaVersion, against one DeviceConnection. It reports progress to a FotaManagerCallback through
 * a callback executor. updateFirmware resets per-run state, checks its arguments and starts the
 * first step. Each step reports back through the FotaStepCallback methods, and a completed step
 * triggers the next until the list runs out, which ends with onFotaFinished(true). A failed step
 * ends the run with onFotaFinished(false). The caller may then check canRetry and call
 * retryUpdate, which swaps in the retry steps and starts again. Shared state is guarded by lock,
 * and cancel sets a flag that silences later step reports.
 */
package com.ua.dalnelia.ble.feature.fota;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.Provider;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The manager passes itself to each step both as the manager and as the step callback, so steps
 * can call back into onStepComplete, onStepFailed and the progress method.
 */
public class FotaManager implements FotaStepCallback {

    private static final String TAG = FotaManager.class.getSimpleName();

    /**
     * The default number of packets sent in one burst before pausing
     * so that packets can be transmitted and received.
     */
    public static final int DEFAULT_BURST_RATE = 18;

    /**
     * The default amount of time to delay between each packet.
     */
    public static final long DEFAULT_PACKET_DELAY = 0;

    /**
     * The default time to delay between each burst or packets.
     */
    public static final long DEFAULT_BURST_DELAY = 2;

    /**
     * The default max number of times we should try updating the firmware.
     */
    public static final int DEFAULT_MAX_RETRIES = 3;

    /**
     * Replaced by reconnect and resetConnection, so it always holds the most recent connection.
     */
    private DeviceConnection connection;
    private DeviceManager deviceManager;

    /**
     * Starts as the version's normal steps and is replaced by its retry steps in retryUpdate.
     */
    private List<? extends FotaStep> fotaSteps;
    private FotaManagerCallback fotaManagerCallback;
    private Firmware firmware;

    private Executor callbackExecutor;

    /**
     * Not cleared by resetFotaManager, so it counts retries across the whole life of this manager.
     */
    private int numRetries;
    /**
     * Cached size of fotaSteps. nextStep is the index of the step to start next and runs from 0 to
     * stepLength.
     */
    private int stepLength = 0;
    private int nextStep = 0;

    private FotaStep currentStep;
    private FotaVersion fotaVersion;

    private int packetBurstAmount = DEFAULT_BURST_RATE;
    private long packetDelay = DEFAULT_PACKET_DELAY;
    private long burstDelay = DEFAULT_BURST_DELAY;
    /**
     * A retry is allowed while numRetries is below this value.
     */
    private int maxRetries = DEFAULT_MAX_RETRIES;
    /**
     * Set by cancel and cleared by resetFotaManager. While set, step reports are dropped and no
     * next step is started.
     */
    private boolean fotaIsCanceled = false;

    // Lock for multithreading.
    private final Object lock = new Object();

    /**
     * The Builder guarantees fotaVersion is non-null. If the version has no steps, stepLength is 0
     * and a run finishes successfully at once.
     */
    private FotaManager(Builder builder) {
        fotaVersion = builder.fotaVersion;
        deviceManager = builder.deviceManager;
        fotaSteps = fotaVersion.getSteps();
        stepLength = (fotaSteps != null) ? fotaSteps.size() : 0;
    }

    public long getBurstDelay() {
        return burstDelay;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * Entry point for a run. Per-run state is reset under the lock before any checks, so a
     * rejected call still clears the previous progress.
     */
    public void updateFirmware(final DeviceConnection connection, final Firmware firmware, final Executor executor, final FotaManagerCallback fotaManagerCallback) {
        synchronized (lock) {
            resetFotaManager();

            // With no executor given, callbacks go to a new Provider.MainThreadExecutor.
            callbackExecutor = (executor == null) ? new Provider.MainThreadExecutor() : executor;

            if (connection == null) {
                throw new IllegalArgumentException("DeviceConnection is Null");
            }

            if (firmware == null) {
                throw new IllegalArgumentException("Firmware is Null");
            }

            if (fotaManagerCallback == null) {
                throw new IllegalArgumentException("Callback is Null");
            }

            // Kept so that retryUpdate can restart the run with the same connection, firmware and
            // callback.
            this.connection = connection;
            this.firmware = firmware;
            this.fotaManagerCallback = fotaManagerCallback;

            executeNextStep(firmware, executor, packetBurstAmount, packetDelay);
        }
    }


    public DeviceConnection getConnection() {
        return connection;
    }

    public DeviceConnection reconnect(DeviceCallback deviceCallback) {
        return reconnect(0, deviceCallback);
    }

    /**
     * Needs a current connection, because its device is reused. The new connection replaces the
     * stored one.
     */
    public DeviceConnection reconnect(long reconnectDelayMs, DeviceCallback deviceCallback) {

        DeviceLog.debug("%s reconnect ", TAG);


        Device device = connection.getDevice();

        connection = deviceManager.connect(device, false, deviceCallback, reconnectDelayMs);
        return connection;
    }

    /**
     * Returns null and changes nothing if there is no connection or no callback. Otherwise it
     * refreshes caches and closes the old connection, looks the device up again by address, and
     * connects to it.
     */
    public DeviceConnection resetConnection(DeviceCallback deviceCallback) {
        DeviceLog.debug("%s resetConnection", TAG);

        if (connection == null || deviceCallback == null) {
            DeviceLog.error("%s resetConnection connection is null", TAG);
            return null;
        }

        Device device = connection.getDevice();
        String deviceAddress = device.getAddress();

        connection.refreshCaches();
        connection.close();

        Device newDeviceRef = deviceManager.refreshDevice(deviceAddress);

        if (newDeviceRef == null) {
            DeviceLog.error("%s resetConnection refreshedDevice is null", TAG);
            // If the lookup by address fails, the run falls back to the Device object from the
            // closed connection.
            newDeviceRef = device;
        }

        connection = deviceManager.connect(newDeviceRef, false, deviceCallback);

        if (connection == null) {
            DeviceLog.error("FotaManager: connection is null after reset");
        }

        return connection;
    }
    /**
     * The tuning values are stored before the run starts and stay in place for later runs,
     * including those started by retryUpdate.
     */
    public void updateFirmware(final DeviceConnection connection, final Firmware firmware, final Executor executor, final FotaManagerCallback fotaManagerCallback, final int packetBurstAmount, long packetDelay, long burstDelay) {
        this.packetBurstAmount = packetBurstAmount;
        this.packetDelay = packetDelay;
        this.burstDelay = burstDelay;
        updateFirmware(connection, firmware, executor, fotaManagerCallback);
    }

    /**
     * Clears only per-run progress. The retry count, the step list and the tuning values are kept.
     */
    private void resetFotaManager() {
        currentStep = null;
        nextStep = 0;
        fotaIsCanceled = false;
    }

    /**
     * With the default maxRetries of 3, this is true while numRetries is 0, 1 or 2, and false
     * after the third retryUpdate.
     */
    public boolean canRetry() {
        return numRetries < maxRetries;
    }

    /**
     * Must follow a run that has started a step, because currentStep's name is reported.
     */
    public void retryUpdate() {
        numRetries++;

        DeviceLog.debug("Fota retry number %d", numRetries);

        fotaManagerCallback.onStepFailed(currentStep.getName());
        // Reset runs before onFotaRetry and clears the cancel flag, so the retry notice is posted
        // even after a cancel.
        resetFotaManager();
        onFotaRetry();

        fotaSteps = fotaVersion.getRetrySteps();

        if (fotaSteps != null && !fotaSteps.isEmpty()) {
            stepLength = fotaSteps.size();

            updateFirmware(connection, firmware, callbackExecutor, fotaManagerCallback);
        } else {
            DeviceLog.error("No Retry Steps");
            // This failure report is called directly on the calling thread, not through
            // callbackExecutor.
            fotaManagerCallback.onFotaFinished(false);
        }
    }

    /**
     * Example with three steps: steps 0, 1 and 2 are started in turn, each by the previous step's
     * completion. When nextStep reaches 3, which equals stepLength, onFotaFinished(true) is
     * posted.
     */
    private void executeNextStep(final Firmware firmware, Executor executor, int packetBurstAmount, long packetDelay) {
        synchronized (lock) {
            synchronized (lock) {
                if (nextStep < stepLength && !fotaIsCanceled) {
                    currentStep = fotaSteps.get(nextStep);
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            fotaManagerCallback.onStepStarted(currentStep.getName());
                        }
                    });
                    // Advanced before execute. A step that completes on this same thread re-enters
                    // through onStepComplete, since the lock is reentrant, and must then start the
                    // following step rather than the same one again.
                    nextStep++;
                    currentStep.execute(this, firmware, executor, this, packetBurstAmount, packetDelay);
                } else {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            fotaManagerCallback.onFotaFinished(true);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStepComplete(final FotaStep completedStep) {
        synchronized (lock) {
            if (!fotaIsCanceled) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        fotaManagerCallback.onStepFinished(completedStep.getName());
                        fotaManagerCallback.onStepSuccessful(completedStep.getName());
                    }
                });
                executeNextStep(firmware, callbackExecutor, packetBurstAmount, packetDelay);
            }
        }
    }

    @Override
    public void onStepFailed(final FotaStep failedStep, int status, String description) {
        synchronized (lock) {
            if (!fotaIsCanceled) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        fotaManagerCallback.onStepFinished(failedStep.getName());
                        fotaManagerCallback.onStepFailed(failedStep.getName());
                        fotaManagerCallback.onFotaFinished(false);
                    }
                });
            }
        }
    }

    @Override
    public void onPercentageCompleteUpdated(final FotaStep step, final int progress) {
        synchronized (lock) {
            if (!fotaIsCanceled) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        fotaManagerCallback.onPercentageComplete(step.getName(), progress);
                    }
                });
            }
        }
    }

    /**
     * Posts the current numRetries. Nothing is posted while the cancel flag is set.
     */
    public void onFotaRetry() {
        synchronized (lock) {
            if (!fotaIsCanceled) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        fotaManagerCallback.onFotaRetry(numRetries);
                    }
                });
            }
        }
    }

    /**
     * The flag is set before the running step is cancelled, so any report that step makes
     * afterwards is dropped. If no run has set callbackExecutor yet, nothing is posted.
     */
    public void cancel() {
        synchronized (lock) {
            fotaIsCanceled = true;
            if (currentStep != null) {
                currentStep.cancel();
            }
            if (callbackExecutor != null) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        fotaManagerCallback.onFotaCanceled();
                    }
                });
            }
        }
    }

    /**
     * build returns null instead of throwing when either the version or the device manager is
     * missing.
     */
    public static class Builder {

        private FotaVersion fotaVersion = null;
        private DeviceManager deviceManager = null;

        public Builder setFotaVersion(FotaVersion fotaVersion) {
            this.fotaVersion = fotaVersion;
            return this;
        }

        public Builder setDeviceManager(DeviceManager deviceManager) {
            this.deviceManager = deviceManager;
            return this;
        }

        public FotaManager build() {
            if (fotaVersion == null || deviceManager == null) {
                return null;
            }

            return new FotaManager(this);
        }
    }
}
