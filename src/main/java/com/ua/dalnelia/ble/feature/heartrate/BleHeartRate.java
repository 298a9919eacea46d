/*
 * Drives the standard Heart Rate service: turns measurement notifications on or off, reads the
 * body sensor location and writes the energy-expended reset to the control point. Each operation
 * first looks up its characteristic; when it is missing, the failure is logged and reported as
 * false or -1. Reads and writes are queued on the connection as BleActions, and every caller
 * callback runs on mCallbackExecutor. Measurement notifications reach mBleCallback, are parsed
 * there, and go to the one registered notification callback.
 */
package com.ua.dalnelia.ble.feature.heartrate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.BleAction;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.dalnelia.ble.FeatureNotSupportedException;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.core.features.heartrate.HeartRateBodyLocationCallback;
import com.ua.dalnelia.core.features.heartrate.HeartRateControlPointCallback;
import com.ua.dalnelia.core.features.heartrate.HeartRateFeature;
import com.ua.dalnelia.core.features.heartrate.HeartRateMeasurement;
import com.ua.dalnelia.core.features.heartrate.HeartRateNotificationCallback;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The Heart Rate service: measurement notifications, body sensor location and the control point.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleHeartRate extends BleFeature<HeartRateNotificationCallback> implements HeartRateFeature {

    private static final String TAG = BleHeartRate.class.getSimpleName();

    /**
     * Control point op code that resets the energy expended counter.
     */
    private static final byte RESET_ENERGY_EXPENDED = 0x01;

    /**
     * The single notification listener; registering another replaces it. It is volatile because
     * callers set it and notification handling reads it.
     */
    private volatile HeartRateNotificationCallback mCallback;

    private final BleConnectionCallback mBleCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID charUuid, byte[] newValue) {
            // Null values and other characteristics are ignored; the measurement is parsed even
            // when no listener is registered.
            if (BleUtil.isMatchingCharSpec(CharacteristicSpec.HEART_RATE_MEASUREMENT, charUuid) && newValue != null) {
                final HeartRateMeasurement measurement = BleHeartRateUtil.getHeartRateMeasurementFromData(charUuid, newValue);
                // Copying the field means an unregister between the check and the run cannot lead
                // to a call on null, but a listener captured here is still called once after it is
                // unregistered.
                final HeartRateNotificationCallback callback = mCallback;
                if (callback != null) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onHeartRateMeasurementChanged(measurement);
                        }
                    });
                }
            }
        }
    };

    public BleHeartRate(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mBleCallback;
    }

    @Override
    public void setCallback(@Nullable HeartRateNotificationCallback callback) {
        // A null argument is ignored rather than clearing the listener; unregisterCallback is the
        // way to clear it.
        if (callback != null) {
            registerCallback(callback);
        }
    }

    @Override
    public void registerCallback(@NonNull HeartRateNotificationCallback callback) {
        // Null is ignored here too, so this method can only replace a listener, never clear it.
        if (callback != null) {
            mCallback = callback;
        }
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    @Override
    public boolean enableHeartRateMeasurement() {
        // True means the change was queued, not that the device accepted it.
        return setMeasurementNotification(true);
    }

    @Override
    public boolean disableHeartRateMeasurement() {
        return setMeasurementNotification(false);
    }

    @Override
    public void resetEnergyExpended(final HeartRateControlPointCallback callback) {
        BluetoothGattCharacteristic characteristic;
        try {
            characteristic = getCharacteristic(CharacteristicSpec.HEART_RATE_CONTROL_POINT.uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("%s Heart rate control point not supported", TAG);
            notifyReset(callback, false);
            return;
        }
        // The one-byte op code is stored on the characteristic before the write action is built
        // from it.
        characteristic.setValue(new byte[]{RESET_ENERGY_EXPENDED});
        BleAction action = BleAction.createWriteAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onWrite(UUID charUuid, byte[] data, int status) {
                // Any status other than GATT_SUCCESS is reported as false.
                notifyReset(callback, status == android.bluetooth.BluetoothGatt.GATT_SUCCESS);
            }
        });
        mConnection.sendBleAction(action);
    }

    @Override
    public void getBodyLocation(final HeartRateBodyLocationCallback callback) {
        BluetoothGattCharacteristic characteristic;
        try {
            characteristic = getCharacteristic(CharacteristicSpec.BODY_SENSOR_LOCATION.uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("%s Body sensor location not supported", TAG);
            // -1 tells the caller the location could not be read because the characteristic is
            // absent.
            notifyBodyLocation(callback, -1);
            return;
        }
        BleAction action = BleAction.createReadAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onRead(UUID charUuid, byte[] data, int status) {
                // The data is parsed whatever the read status; turning it into a location is left
                // to BleHeartRateUtil.
                notifyBodyLocation(callback, BleHeartRateUtil.getBodyLocationFromData(charUuid, data));
            }
        });
        mConnection.sendBleAction(action);
    }

    /**
     * Posts to the same executor that notifications use; a null callback is skipped.
     */
    private void notifyBodyLocation(final HeartRateBodyLocationCallback callback, final int bodyLocation) {
        if (callback != null) {
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onBodyLocationRead(bodyLocation);
                }
            });
        }
    }

    private void notifyReset(final HeartRateControlPointCallback callback, final boolean success) {
        if (callback != null) {
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onEnergyExpendedReset(success);
                }
            });
        }
    }

    /**
     * Queues the notification change of the measurement characteristic.
     *
     * @return true if the request was queued
     */
    private boolean setMeasurementNotification(boolean enable) {
        BluetoothGattCharacteristic characteristic;
        try {
            characteristic = getCharacteristic(CharacteristicSpec.HEART_RATE_MEASUREMENT.uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("%s Heart rate measurement not supported", TAG);
            return false;
        }
        // Picks the descriptor value that matches enable and queues the change with no result
        // callback, so a failure on the device is not seen here and true is returned once the
        // change is queued.
        BluetoothGattDescriptor descriptor = getNotificationDescriptor(characteristic, enable
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mConnection.sendBleAction(BleAction.createNotificationAction(characteristic, enable, descriptor, null));
        return true;
    }
}
