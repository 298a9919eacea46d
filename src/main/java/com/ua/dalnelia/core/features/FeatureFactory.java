package com.ua.dalnelia.core.features;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.feature.battery.BleBatteryMonitor;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.ble.feature.fota.ti.TiFota;
import com.ua.dalnelia.ble.feature.heartrate.BleHeartRate;
import com.ua.dalnelia.ble.feature.running.BleRunningSpeedAndCadence;
import com.ua.dalnelia.ble.spec.ServiceSpec;
import com.ua.dalnelia.ble.spec.ti.TiServiceSpec;

import java.util.concurrent.Executor;

/**
 * Maps a discovered GATT service to the feature object that drives it, or null when the service
 * type is not supported.
 */
@TargetApi(18)
public class FeatureFactory {

    /**
     * Entry point for callers; every match is delegated to the UUID lookup, so a null return means
     * the service is unsupported.
     */
    public static BleFeature getFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        BleFeature feature = getFeatureFromUuid(service, connection, callbackExecutor);
        return feature;
    }

    /**
     * Attempts to find and create a BleFeature based on its UUID -- may be null if not found.
     * @param service The service which owns the feature.
     * @param connection The Connection for the device.
     * @return The BleFeature if the UUID matches an supported one -- otherwise null.
     */
    static BleFeature getFeatureFromUuid(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        // UUID comparison is exact; the first match wins, and each branch builds a new feature on
        // every call, so nothing is cached.
        if (service.getUuid().compareTo(ServiceSpec.HEART_RATE.uuid) == 0) {
            return new BleHeartRate(service, connection, callbackExecutor);
        } else if (service.getUuid().compareTo(ServiceSpec.RUNNING_SPEED_AND_CADENCE.uuid) == 0) {
            return new BleRunningSpeedAndCadence(service, connection, callbackExecutor);
        } else if(service.getUuid().compareTo(ServiceSpec.BATTERY_SERVICE.uuid) == 0) {
            return new BleBatteryMonitor(service, connection, callbackExecutor);
        } else if(service.getUuid().compareTo(ServiceSpec.DEVICE_INFORMATION.uuid) == 0) {
            return new BleDeviceInfo(service, connection, callbackExecutor);
        } else if(service.getUuid().compareTo(TiServiceSpec.OAD.uuid) == 0) {
            return new TiFota(service, connection, callbackExecutor);
        }

        // Any other service, including a standard one not listed above, yields null and the caller
        // must skip it.
        return null;
    }

}
