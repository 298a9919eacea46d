/*
 * Connects a weight scale GATT service to a WeightScaleCallback. The connection callback from
 * getCallback parses each read by its characteristic UUID and wraps the result in a Runnable. It
 * then posts that Runnable to mCallbackExecutor, so the user callback runs on that executor.
 * Weight measurement reads send an int to onWeightMeasurementChange, and feature reads send a
 * WeightScaleFeature to onWeightScaleFeatureRead.
 */
package com.ua.dalnelia.ble.feature.weightscale;

import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleConnectionCallback;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.dalnelia.core.features.weightscale.WeightScaleCallback;
import com.ua.dalnelia.core.features.weightscale.WeightScaleFeature;

import java.util.UUID;
import java.util.concurrent.Executor;

public class BleWeightScale extends BleFeature<WeightScaleCallback> {

    /**
     * Read on the executor thread by the runnables below. unregisterCallback
     * between posting and running leaves a null callback, which the runnables skip.
     */
    volatile WeightScaleCallback mCallback;
    boolean mEnabled;

    public BleWeightScale(BluetoothGattService mService,
                          BleConnection mBleConnection,
                          Executor mCallbackExecutor) {
        super(mService, mBleConnection, mCallbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        return new BleConnectionCallback() {

            @Override
            public void onRead(UUID uuid, byte[] value, int status) {
                // Reads for any other UUID leave runner null and are dropped with no callback.
                Runnable runner = null;

                if (BleWeightScaleUtil.isWeightMeasurement(uuid)) {
                    // Parsing runs here in onRead before posting, so only the finished value goes
                    // to the executor.
                    final int weightValue = BleWeightScaleUtil.getHeartRateMeasurementFromData(value);
                    runner = getManufacturerNameRunner(Integer.valueOf(weightValue));
                } else if (BleWeightScaleUtil.isWeightScaleFeature(uuid)) {
                    final WeightScaleFeature weightScaleFeatureValue = BleWeightScaleUtil.getScaleFeatureFromData(value);
                    runner = getModelNumberRunner(weightScaleFeatureValue);
                }

                if (runner != null) {
                    mCallbackExecutor.execute(runner);
                }
            }

        };
    }

    @Override
    public void setCallback(@Nullable WeightScaleCallback callback) {
        // A null argument leaves the current callback in place; only unregisterCallback clears it.
        if (callback != null ) {
            registerCallback(callback);
        }
    }

    @Override
    public void registerCallback(@NonNull WeightScaleCallback callback) {
        // @NonNull is not enforced at runtime, so this check still keeps a null from replacing the
        // stored callback.
        if (callback != null) {
            mCallback = callback;
        }
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    public void setFeatureEnabled(boolean enable) {
        mEnabled = enable;
    }

    private Runnable getManufacturerNameRunner(final int weightValue) {
        return new Runnable() {
            @Override
            public void run() {
                // Reading the volatile field once into a local keeps the null check and the call
                // on the same object, even if unregisterCallback runs in between.
                final WeightScaleCallback callback = mCallback;
                if (callback != null) {
                    callback.onWeightMeasurementChange(weightValue);
                }
            }
        };
    }

    private Runnable getModelNumberRunner(final WeightScaleFeature weightScaleFeature) {
        return new Runnable() {
            @Override
            public void run() {
                final WeightScaleCallback callback = mCallback;
                if (callback != null) {
                    callback.onWeightScaleFeatureRead(weightScaleFeature);
                }
            }
        };
    }
}
