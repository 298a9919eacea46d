/*
 * Drives a first generation pod's workout service over BLE. mBleCallback is the single listener:
 * workout state bytes go to the registered AtlasWorkoutNotificationCallback, and file packets go
 * to onFilePacket. requestWorkoutData hooks that listener to the device info feature, starts a new
 * transfer buffer and writes the start time. Packets then fill the buffer until it is complete;
 * the file is then parsed with AtlasWorkout.parseWorkoutFile and delivered. Every result reaches
 * callers through deliver.
 */
package com.ua.qualevel.workout;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.ua.belrefen.filetransfer.AtlasV2FileTransferBuffer;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.qualevel.core.AtlasBleFeature;
import com.ua.qualevel.core.workout.AtlasWorkoutUpdateStateCallback;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.spec.AtlasCharacteristicSpec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The workout service of a first generation pod. Workout state changes arrive as notifications;
 * a workout file is requested by writing the time (seconds since the epoch) from which workouts are
 * wanted, and arrives as numbered packets on the device info feature's file notifications, which
 * are passed to {@link #getCallback()}.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AtlasWorkoutFeature extends AtlasBleFeature<AtlasWorkoutNotificationCallback> {

    /**
     * Non-null only between a request and the packet that completes its file; a new request
     * replaces it, which drops any partial file.
     */
    private volatile AtlasV2FileTransferBuffer fileBuffer;
    /**
     * Makes the notification setup happen once, after the first non-null callback; it stays false
     * when setNotification reports failure, so a later registration tries again.
     */
    private boolean stateNotificationsEnabled = false;

    private final BleConnectionCallback mBleCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID charUuid, byte[] newValue) {
            if (AtlasCharacteristicSpec.ATLAS_WORKOUT_STATE.uuid.equals(charUuid)) {
                // A null or empty value is ignored; only the first byte counts, read unsigned as 0
                // to 255.
                if (newValue != null && newValue.length > 0) {
                    final int state = newValue[0] & 0xFF;
                    // Taken into a local so the Runnable delivers to the callback registered now,
                    // even if another is registered before it runs.
                    final AtlasWorkoutNotificationCallback callback = mCallback;
                    if (callback != null) {
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                callback.onChangeWorkoutState(state);
                            }
                        });
                    }
                }
            } else if (AtlasCharacteristicSpec.ATLAS_FILE_NOTIFY.uuid.equals(charUuid)) {
                onFilePacket(newValue);
            }
        }
    };

    public AtlasWorkoutFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mBleCallback;
    }

    @Override
    public void registerCallback(AtlasWorkoutNotificationCallback callback) {
        super.registerCallback(callback);
        if (callback != null && !stateNotificationsEnabled) {
            stateNotificationsEnabled = setNotification(AtlasCharacteristicSpec.ATLAS_WORKOUT_STATE.uuid, true, false);
        }
    }

    /**
     * Writes the workout state (0 stops, otherwise the pod's state value).
     */
    public void updateWorkoutState(final AtlasWorkoutUpdateStateCallback callback, final int workoutState) {
        write(AtlasCharacteristicSpec.ATLAS_WORKOUT_STATE.uuid, new byte[]{(byte) workoutState}, new ResultHandler() {
            @Override
            public void onResult(byte[] data, final Exception e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onWriteWorkoutState(workoutState, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the pod for the workouts recorded since the given time.
     */
    public void requestWorkoutData(int sinceEpochSeconds, AtlasDeviceInfoFeature deviceInfoFeature,
                                   final AtlasWorkoutRequestDataCallback callback) {
        if (deviceInfoFeature != null) {
            // The file packets arrive through the device info feature, so without this they never
            // reach onFilePacket; with a null feature the listener is not hooked here.
            deviceInfoFeature.setFileDownloadCallback(mBleCallback);
        }
        fileBuffer = new AtlasV2FileTransferBuffer();
        // For example, 1000 is sent as the bytes E8 03 00 00, little-endian like the file itself.
        byte[] value = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(sinceEpochSeconds).array();
        write(AtlasCharacteristicSpec.ATLAS_WORKOUT_FILE.uuid, value, new ResultHandler() {
            @Override
            public void onResult(byte[] data, final Exception e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        // Any write error is reported as GATT_FAILURE; the exception itself is not
                        // passed on.
                        if (e == null) {
                            callback.onRequestWorkoutData();
                        } else {
                            callback.onRequestWorkoutFailed(BluetoothGatt.GATT_FAILURE);
                        }
                    }
                });
            }
        });
    }

    private void onFilePacket(byte[] packet) {
        AtlasV2FileTransferBuffer buffer = fileBuffer;
        // Packets with no transfer in progress are dropped; otherwise nothing happens until
        // addPacket accepts the packet and isMissingData reports false.
        if (buffer == null || !buffer.addPacket(packet) || buffer.isMissingData()) {
            return;
        }
        // Cleared before parsing so that packets arriving after completion are ignored instead of
        // triggering a second delivery.
        fileBuffer = null;
        final AtlasWorkout[] workouts = AtlasWorkout.parseWorkoutFile(buffer.getFileBytes());
        final AtlasWorkoutNotificationCallback callback = mCallback;
        if (callback != null) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onReadWorkoutFile(workouts);
                }
            });
        }
    }
}
