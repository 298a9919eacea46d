/*
 * Wraps the pod's activity GATT service as a feature with an untyped data parameter. It adds
 * nothing to the base feature and is built by AtlasConnection when it finds the activity service.
 */
package com.ua.qualevel.activity;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.ua.dalnelia.ble.BleConnection;
import com.ua.qualevel.core.AtlasBleFeature;

import java.util.concurrent.Executor;

/**
 * The activity service of a first generation pod, made available on the connection.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AtlasActivityFeature extends AtlasBleFeature<Object> {

    public AtlasActivityFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }
}
