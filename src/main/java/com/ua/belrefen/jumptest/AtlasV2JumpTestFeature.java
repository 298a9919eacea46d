/*
 * Binds the jump test GATT service to a connection and adds no operations of its own. All
 * behaviour comes from AtlasBleFeature, which receives the service, the connection and the
 * callback executor.
 */
package com.ua.belrefen.jumptest;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.ua.dalnelia.ble.BleConnection;
import com.ua.qualevel.core.AtlasBleFeature;

import java.util.concurrent.Executor;

/**
 * The jump test service of a second generation pod, made available on the connection so that the
 * jump test screens can find it.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AtlasV2JumpTestFeature extends AtlasBleFeature<Object> {

    public AtlasV2JumpTestFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }
}
