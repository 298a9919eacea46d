package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.support.annotation.Nullable;

import com.ua.dalnelia.DeviceFeature;
import com.ua.dalnelia.ble.spec.DescriptorSpec;
import com.ua.dalnelia.ble.spec.ServiceSpec;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Caches the service's characteristics and spec at construction; a service that changes later is
 * not reflected in hasCharacteristic.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BleFeature<C> implements DeviceFeature<C> {

    protected final Executor mCallbackExecutor;

    /**
     * The Bluetooth LE connection that facilitates all communication
     * with a remote device.
     */
    protected final BleConnection mConnection;

    /**
     * The Bluetooth LE service related to a feature on the device.
     */
    protected final BluetoothGattService mService;

    private final List<BluetoothGattCharacteristic> mCharacteristics;

    private final ServiceSpec mServiceSpec;

    public BleFeature(BluetoothGattService service,
                      BleConnection bleConnection,
                      Executor callbackExecutor) {
        // bleConnection and callbackExecutor are not checked and may be null here.
        if (null == service) {
            throw new IllegalArgumentException("service is null");
        }

        mConnection = bleConnection;
        mService = service;
        mCharacteristics = mService.getCharacteristics();
        // fromUuid may give null for an unknown UUID; toString then falls back to the raw UUID.
        mServiceSpec = ServiceSpec.fromUuid(mService.getUuid());
        mCallbackExecutor = callbackExecutor;
    }

    /**
     * @return the BleConnectionCallback
     */
    public abstract BleConnectionCallback getCallback();

    /**
     * Sets the callback on the {@link com.ua.dalnelia.ble.BleConnection} as well
     * as in all implementing classes.
     *
     * @param clientCallback - Interface which will be called with all appropriate BLE responses to
     *                       the data requested by the client.
     */
    @Override
    public abstract void setCallback(@Nullable final C clientCallback);

    /**
     * @return UUID of the service.
     */
    public UUID getServiceUuid(){
        return mService.getUuid();
    }

    @Override
    public String toString() {
        return mServiceSpec != null ? mServiceSpec.toString() : mService.getUuid().toString();
    }

    /**
     * @param characteristicUuid The UUID of the requested characteristic.
     * @return The requested characteristic.
     * @throws FeatureNotSupportedException if the service has no such characteristic.
     */
    public BluetoothGattCharacteristic getCharacteristic(UUID characteristicUuid) {
        // Throws rather than returning null, so callers need not check but must expect
        // FeatureNotSupportedException.
        BluetoothGattCharacteristic characteristic = mService.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            throw new FeatureNotSupportedException(characteristicUuid.toString());
        }

        return characteristic;
    }

    /**
     * Gets the notification descriptor for a {@link BluetoothGattCharacteristic}.
     *
     * @param characteristic    The Characteristic associated with the requested descriptor.
     * @param enableByteArray   A {@link com.ua.dalnelia.ble.spec.DescriptorSpec} byte array used to
     *                          notify the remote device that the local device
     *                          is ready to receive notifications.
     * @return the Descriptor with the given value set, or null if the characteristic has none.
     */
    public BluetoothGattDescriptor getNotificationDescriptor(BluetoothGattCharacteristic characteristic, byte[] enableByteArray) {
        // Only sets the local value; the caller still has to write the descriptor for the remote
        // device to see it.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DescriptorSpec.CLIENT_CONFIG_CHAR.uuid);
        if(descriptor != null){
            descriptor.setValue(enableByteArray);
        }
        return descriptor;
    }
    /**
     * Checks to see if a characteristic exists in the service.
     *
     * @param uuid The UUID of the characteristic.
     * @return true if the characteristic exists in the service.
     */
    public boolean hasCharacteristic(UUID uuid) {
        // Linear scan over the cached list; on a duplicate UUID the first match ends the loop.
        for (BluetoothGattCharacteristic c : mCharacteristics) {
            if (c.getUuid().equals(uuid)) {
                return true;
            }
        }

        return false;
    }

}
