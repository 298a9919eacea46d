/*
 * Exposes battery level reads and notifications over a BleConnection. A one-off read queues a read
 * action whose own callback parses the bytes. Notifications arrive through the single connection
 * callback returned by getCallback, which filters by characteristic UUID and forwards to the
 * registered listener. Both paths parse with BleBatteryUtil, drop a null measurement, and deliver
 * on the callback executor.
 */
package com.ua.dalnelia.ble.feature.battery;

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
import com.ua.dalnelia.ble.FeatureNotSupportedException;
import com.ua.dalnelia.ble.spec.CharacteristicSpec;
import com.ua.dalnelia.core.features.battery.BatteryDeviceReadingCallback;
import com.ua.dalnelia.core.features.battery.BatteryMeasurement;
import com.ua.dalnelia.core.features.battery.BatteryNotificationCallback;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The Battery service: reads the battery level on request and passes on level notifications once
 * enabled with {@link #setFeatureEnabled(boolean)}.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleBatteryMonitor extends BleFeature<BatteryNotificationCallback> {

    private static final String TAG = BleBatteryMonitor.class.getSimpleName();

    /**
     * Volatile: it is set and cleared by callers and read whenever a change is reported.
     */
    private volatile BatteryNotificationCallback mCallback;

    /**
     * Created once, so getCallback returns the same instance every time.
     */
    private final BleConnectionCallback mBleCallback = new BleConnectionCallback() {
        @Override
        public void onChanged(UUID charUuid, byte[] newValue) {
            if (BleBatteryUtil.isBatteryLevelCharSpec(charUuid)) {
                final BatteryMeasurement measurement = BleBatteryUtil.getBatteryLevelFromData(newValue);
                // Read once into a local so an unregisterCallback between the null check and the
                // executor task can't cause a null call; such a late notification still reaches
                // the old listener.
                final BatteryNotificationCallback callback = mCallback;
                // A null measurement from the parser drops the notification.
                if (callback != null && measurement != null) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBatteryLevelChange(measurement);
                        }
                    });
                }
            }
        }
    };

    public BleBatteryMonitor(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return mBleCallback;
    }

    @Override
    public void setCallback(@Nullable BatteryNotificationCallback callback) {
        // Null is ignored rather than clearing the listener; only unregisterCallback clears it.
        if (callback != null) {
            registerCallback(callback);
        }
    }

    @Override
    public void registerCallback(@NonNull BatteryNotificationCallback callback) {
        // Checked despite @NonNull; a null argument leaves the current listener in place.
        if (callback != null) {
            mCallback = callback;
        }
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    /**
     * Reads the battery level once.
     */
    public void getDeviceReading(final BatteryDeviceReadingCallback callback) {
        BluetoothGattCharacteristic characteristic = getBatteryLevelCharacteristic();
        // Without the characteristic nothing is queued and the callback is never called; the
        // failure is only logged.
        if (characteristic == null) {
            return;
        }
        BleAction action = BleAction.createReadAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onRead(UUID charUuid, byte[] data, int status) {
                // The status is not checked; whatever bytes arrive are parsed, and a null
                // measurement or null callback means nothing is delivered.
                final BatteryMeasurement measurement = BleBatteryUtil.getBatteryLevelFromData(data);
                if (callback != null && measurement != null) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBatteryLevelRead(measurement);
                        }
                    });
                }
            }
        });
        mConnection.sendBleAction(action);
    }

    /**
     * Turns battery level notifications on or off.
     */
    public void setFeatureEnabled(boolean enable) {
        BluetoothGattCharacteristic characteristic = getBatteryLevelCharacteristic();
        if (characteristic == null) {
            return;
        }
        // The descriptor value follows enable, so the same path turns notifications on and off.
        BluetoothGattDescriptor descriptor = getNotificationDescriptor(characteristic, enable
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // The method takes no callback and returns nothing, so the caller cannot learn whether the
        // change succeeded.
        mConnection.sendBleAction(BleAction.createNotificationAction(characteristic, enable, descriptor, null));
    }

    private BluetoothGattCharacteristic getBatteryLevelCharacteristic() {
        try {
            // FeatureNotSupportedException is turned into null so both public methods can bail out
            // with one check.
            return getCharacteristic(CharacteristicSpec.BATTERY_LEVEL.uuid);
        } catch (FeatureNotSupportedException e) {
            DeviceLog.error("%s Battery level not supported", TAG);
            return null;
        }
    }
}
