/*
 * Turns each GATT service of a first generation pod into a feature object and reports whether the
 * pod runs its firmware updater. createFeature matches one service's UUID against AtlasServiceSpec
 * and builds the device info, workout or activity feature, or returns null for anything else.
 * Every feature gets this connection and the same callback executor the connection was built with.
 * isInUpdaterMode only reads back the features the base connection holds through getFeature.
 */
package com.ua.qualevel.common;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.ble.feature.fota.ti.TiFota;
import com.ua.qualevel.activity.AtlasActivityFeature;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.spec.AtlasServiceSpec;
import com.ua.qualevel.workout.AtlasWorkoutFeature;

import java.util.concurrent.Executor;

/**
 * Connection to a first generation pod, where its features are made. A pod that only offers the
 * firmware download service is in updater mode.
 */
@TargetApi(18)
public class AtlasConnection extends BleConnection {

    /**
     * The device callback executor, kept so that each feature made in createFeature delivers its
     * callbacks on that same executor.
     */
    private Executor executor;

    protected AtlasConnection(final BleDevice bleDevice, Context context, DeviceCallback deviceCallback,
                              Executor deviceCallbackExecutor) {
        super(bleDevice, context, deviceCallback, deviceCallbackExecutor);
        this.executor = deviceCallbackExecutor;
    }

    @Override
    protected BleFeature createFeature(BluetoothGattService service) {
        // A service with no UUID cannot be matched to a spec, so it gets no feature; null means
        // this service is left without one.
        if (service == null || service.getUuid() == null) {
            return null;
        }
        // fromUuid returns null for UUIDs that are not in AtlasServiceSpec, and those services get
        // no feature here.
        AtlasServiceSpec spec = AtlasServiceSpec.fromUuid(service.getUuid());
        if (spec == null) {
            return null;
        }
        switch (spec) {
            case ATLAS_DEVICE_INFO_SERVICE:
                return new AtlasDeviceInfoFeature(service, this, executor);
            case ATLAS_WORKOUT_SERVICE:
                return new AtlasWorkoutFeature(service, this, executor);
            case ATLAS_ACTIVITY_SERVICE:
                return new AtlasActivityFeature(service, this, executor);
            // Any other spec value is known to AtlasServiceSpec but gets no feature from this
            // connection.
            default:
                return null;
        }
    }

    /**
     * @return true when the pod runs its firmware updater: the firmware download service is there
     * but the pod's own device info service is not
     */
    public boolean isInUpdaterMode() {
        // Both lookups use the features the connection already holds. A pod offering both
        // services, or neither service, is not counted as being in updater mode.
        return getFeature(TiFota.class) != null && getFeature(AtlasDeviceInfoFeature.class) == null;
    }
}
