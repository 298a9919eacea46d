/*
 * Opens the headphones' BLE connection and turns their custom GATT service into a
 * JblCustomFeature; this class gives no feature for any other service.
 */
package com.ua.ralteto.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.ralteto.ble.feature.JblCustomFeature;
import com.ua.ralteto.ble.spec.JblServiceSpec;

import java.util.concurrent.Executor;

/**
 * Connection to the headphones: adds their custom feature to the standard ones.
 */
@TargetApi(18)
public class JblConnection extends BleConnection {

    /**
     * Kept because the custom feature needs the same callback executor that was handed to the
     * superclass.
     */
    private final Executor executor;

    protected JblConnection(BleDevice bleDevice, Context context, DeviceCallback deviceCallback, Executor callbackExecutor) {
        super(bleDevice, context, deviceCallback, callbackExecutor);
        this.executor = callbackExecutor;
    }

    @Override
    protected BleFeature createFeature(BluetoothGattService service) {
        // A null service, or one whose UUID maps to any other spec, yields null.
        if (service != null && JblServiceSpec.fromUuid(service.getUuid()) == JblServiceSpec.JBL_CUSTOM_SERVICE) {
            return new JblCustomFeature(service, this, executor);
        }
        return null;
    }
}
