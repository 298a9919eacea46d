/*
 * Base class for pod features built on BleFeature. It holds at most one client callback and offers
 * read, write and notification helpers. Each helper looks the characteristic up in this feature's
 * service and then queues an action on the connection. Read and write results reach a
 * ResultHandler through a per-action callback, and subclasses pass them to clients through
 * deliver.
 */
package com.ua.qualevel.core;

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

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Shared plumbing of the shoe pod features: one registered client callback, and reads, writes and
 * notification changes queued on the connection with their results handed over on the callback
 * executor. A characteristic the service does not hold fails the request with a {@link BleException}.
 *
 * @param <C> client callback type
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class AtlasBleFeature<C> extends BleFeature<C> {

    /**
     * Volatile, so a callback set on one thread is seen by the threads that later read it.
     */
    protected volatile C mCallback;

    /**
     * Receives the result of one queued request (on the BLE thread).
     */
    protected interface ResultHandler {
        void onResult(byte[] data, Exception e);
    }

    public AtlasBleFeature(BluetoothGattService service, BleConnection connection, Executor callbackExecutor) {
        super(service, connection, callbackExecutor);
    }

    @Override
    public BleConnectionCallback getCallback() {
        // Returns a fresh BleConnectionCallback with no overrides on each call; subclasses that
        // need connection events override this method.
        return new BleConnectionCallback();
    }

    @Override
    public void setCallback(@Nullable C callback) {
        // A null callback is ignored rather than clearing the current one; unregisterCallback is
        // the way to clear it.
        if (callback != null) {
            registerCallback(callback);
        }
    }

    @Override
    public void registerCallback(@NonNull C callback) {
        if (callback != null) {
            mCallback = callback;
        }
    }

    @Override
    public void unregisterCallback() {
        mCallback = null;
    }

    public C getClientCallback() {
        return mCallback;
    }

    /**
     * Runs the task on the callback executor.
     */
    protected void deliver(Runnable task) {
        // Without an executor, the task runs at once on the calling thread.
        if (mCallbackExecutor != null) {
            mCallbackExecutor.execute(task);
        } else {
            task.run();
        }
    }

    protected void read(UUID characteristicUuid, final ResultHandler handler) {
        // The lookup is in this feature's service. A missing characteristic fails the handler at
        // once, on the calling thread, and nothing is queued.
        BluetoothGattCharacteristic characteristic = mService.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            handler.onResult(null, new BleException("Characteristic not supported: " + characteristicUuid));
            return;
        }
        // The per-action callback overrides only onRead. A non-success status and null data both
        // turn into a BleException.
        mConnection.sendBleAction(BleAction.createReadAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onRead(UUID charUuid, byte[] data, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS && data != null) {
                    handler.onResult(data, null);
                } else {
                    handler.onResult(null, new BleException("Read failed, status: " + status));
                }
            }
        }));
    }

    protected void write(UUID characteristicUuid, byte[] value, final ResultHandler handler) {
        // Unlike read, this method accepts a null handler, and failures are then not reported.
        BluetoothGattCharacteristic characteristic = mService.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            if (handler != null) {
                handler.onResult(null, new BleException("Characteristic not supported: " + characteristicUuid));
            }
            return;
        }
        // The value is set on the characteristic object that the queued write action is built
        // from.
        characteristic.setValue(value);
        mConnection.sendBleAction(BleAction.createWriteAction(characteristic, new BleConnectionCallback() {
            @Override
            public void onWrite(UUID charUuid, byte[] data, int status) {
                if (handler != null) {
                    // Data is passed on even when the write fails; the error is set only when the
                    // status is not GATT_SUCCESS.
                    handler.onResult(data, status == BluetoothGatt.GATT_SUCCESS
                            ? null : new BleException("Write failed, status: " + status));
                }
            }
        }));
    }

    /**
     * Turns notifications (or indications) of a characteristic on or off.
     *
     * @return false if the service has no such characteristic
     */
    protected boolean setNotification(UUID characteristicUuid, boolean enable, boolean indication) {
        BluetoothGattCharacteristic characteristic = mService.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            DeviceLog.error("Cannot change notification of missing characteristic %s", characteristicUuid.toString());
            return false;
        }
        // Disables whenever enable is false, whatever indication says; otherwise it picks
        // indication or notification. For example, enable true with indication true gives
        // ENABLE_INDICATION_VALUE.
        byte[] value = !enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : indication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        BluetoothGattDescriptor descriptor = getNotificationDescriptor(characteristic, value);
        // The action carries no callback, so a true return only means the request was queued, not
        // that the pod applied it.
        mConnection.sendBleAction(BleAction.createNotificationAction(characteristic, enable, descriptor, null));
        return true;
    }
}
