/*
 * Drives a running speed and cadence sensor. Measurement notifications are parsed into
 * RscMeasurement objects for the registered callback, and Set Cumulative Value requests go to the
 * control point. A request stores its callback in mCumulativeValueCallback, writes the op code and
 * value, then waits. The matching control point indication, or a failed write, takes that stored
 * callback, clears it and reports an RSCError on mCallbackExecutor. Only one request is tracked at
 * a time, because a new request replaces the stored callback.
 */
package com.ua.dalnelia.ble.feature.running;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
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
import com.ua.dalnelia.ble.feature.running.characteristic.BleRscControlPoint;
import com.ua.dalnelia.ble.feature.running.characteristic.BleRscMeasurement;
import com.ua.dalnelia.ble.feature.running.model.RSCError;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.core.features.running.RscMeasurement;
import com.ua.dalnelia.core.features.running.RunningNotificationCallback;
import com.ua.dalnelia.core.features.running.RunningSetCumulativeValueCallback;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The Running Speed and Cadence service: measurement notifications and the SC control point, whose
 * Set Cumulative Value request sets the sensor's total distance. The control point answers by
 * indication (response code, request op code, response value), so indications must be enabled
 * with {@link #setScControlPoint(boolean)} before a request.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleRunningSpeedAndCadence extends BleFeature<RunningNotificationCallback> {

    private static final String TAG = BleRunningSpeedAndCadence.class.getSimpleName();

    /**
     * SC control point op code of Set Cumulative Value.
     */
    static final int OP_SET_CUMULATIVE_VALUE = 0x01;
    /**
     * SC control point op code of a response.
     */
    static final int OP_RESPONSE_CODE = 0x10;

    private volatile RunningNotificationCallback mCallback;
    /**
     * The pending Set Cumulative Value request; it is cleared whenever a result is delivered, so
     * each request is answered at most once.
     */
    private volatile RunningSetCumulativeValueCallback mCumulativeValueCallback;

    private final BleConnectionCallback mBleCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID charUuid, byte[] newValue) {
            if (BleUtil.isMatchingCharSpec(CharacteristicSpec.RSC_MEASUREMENT, charUuid)) {
                final RscMeasurement measurement = BleRscMeasurement.getRscMeasurementFromData(newValue);
                final RunningNotificationCallback callback = mCallback;
                // A null parse result is dropped, as is any measurement that arrives while no
                // callback is registered.
                if (measurement != null && callback != null) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRscFeatureChanged(measurement);
                        }
                    });
                }
            } else if (BleUtil.isMatchingCharSpec(CharacteristicSpec.SC_CONTROL_POINT, charUuid)) {
                // Control point indications carry the answers to setCumulativeValue.
                onControlPointIndication(newValue);
            }
        }
    };

    public BleRunningSpeedAndCadence(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mBleCallback;
    }

    @Override
    public void setCallback(@Nullable RunningNotificationCallback callback) {
        if (callback != null) {
            registerCallback(callback);
        }
    }

    @Override
    public void registerCallback(@NonNull RunningNotificationCallback callback) {
        if (callback != null) {
            mCallback = callback;
        }
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    public void enableRscMeasurement() {
        setNotification(CharacteristicSpec.RSC_MEASUREMENT, true, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public void disableRscMeasurement() {
        setNotification(CharacteristicSpec.RSC_MEASUREMENT, false, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    /**
     * Turns the SC control point indications on or off.
     */
    public void setScControlPoint(boolean enable) {
        // The control point needs indications rather than notifications; the disable value turns
        // off either kind.
        setNotification(CharacteristicSpec.SC_CONTROL_POINT, enable, enable
                ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    /**
     * Sets the sensor's total distance, in 1/10 meters. The answer arrives through the callback.
     */
    public void setCumulativeValue(final RunningSetCumulativeValueCallback callback, int value) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(CharacteristicSpec.SC_CONTROL_POINT);
        if (characteristic == null) {
            // A missing control point is answered at once with OP_CODE_NOT_SUPPORTED, and nothing
            // is stored or written.
            deliverCumulativeResult(callback, RSCError.OP_CODE_NOT_SUPPORTED);
            return;
        }
        // Stored before the write is queued, so an indication that arrives early still finds it; a
        // second call before the answer replaces it, and the first callback gets no result.
        mCumulativeValueCallback = callback;
        // One op code byte followed by the value as a 4 byte little-endian integer: 1000 becomes
        // 01 E8 03 00 00.
        ByteBuffer buffer = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) OP_SET_CUMULATIVE_VALUE);
        buffer.putInt(value);
        characteristic.setValue(buffer.array());
        mConnection.sendBleAction(BleAction.createWriteAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onWrite(UUID charUuid, byte[] data, int status) {
                // A successful write reports nothing, because the result comes with the
                // indication; a failed write takes and clears the pending callback and reports
                // WRITE_FAILED.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    RunningSetCumulativeValueCallback pending = mCumulativeValueCallback;
                    mCumulativeValueCallback = null;
                    deliverCumulativeResult(pending, RSCError.WRITE_FAILED);
                }
            }
        }));
    }

    private void onControlPointIndication(byte[] data) {
        // An answer needs the response code, the request op code and the response value; shorter
        // data is logged and dropped, and the pending request stays stored.
        if (data == null || data.length < 3) {
            DeviceLog.error("%s Bad SC control point indication", TAG);
            return;
        }
        // Only a response to Set Cumulative Value settles the request; data 10 01 01 does, and
        // passes response value 1 to RSCError.fromResponseValue.
        if (BleRscControlPoint.getIndicationControlPoint(data) == OP_RESPONSE_CODE
                && (data[1] & 0xFF) == OP_SET_CUMULATIVE_VALUE) {
            RunningSetCumulativeValueCallback pending = mCumulativeValueCallback;
            mCumulativeValueCallback = null;
            // The & 0xFF mask keeps response values above 127 positive.
            deliverCumulativeResult(pending, RSCError.fromResponseValue(data[2] & 0xFF));
        }
    }

    /**
     * With a null callback the result is dropped; otherwise it is posted to mCallbackExecutor.
     */
    private void deliverCumulativeResult(final RunningSetCumulativeValueCallback callback, final RSCError result) {
        if (callback != null) {
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSetCumulativeValue(result);
                }
            });
        }
    }

    private void setNotification(CharacteristicSpec spec, boolean enable, byte[] descriptorValue) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(spec);
        // When the characteristic is missing, findCharacteristic has logged it and nothing is
        // queued.
        if (characteristic != null) {
            BluetoothGattDescriptor descriptor = getNotificationDescriptor(characteristic, descriptorValue);
            mConnection.sendBleAction(BleAction.createNotificationAction(characteristic, enable, descriptor, null));
        }
    }

    /**
     * Turns the missing-characteristic exception into a logged null, so callers test for null
     * instead of catching.
     */
    private BluetoothGattCharacteristic findCharacteristic(CharacteristicSpec spec) {
        try {
            return getCharacteristic(spec.uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("%s %s not supported", TAG, spec.toString());
            return null;
        }
    }
}
