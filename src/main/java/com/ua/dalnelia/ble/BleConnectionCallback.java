/*
 * Gives empty implementations of the BLE connection callbacks on GATT services, so a subclass
 * overrides only the events it needs, such as onChanged for notified values, and ignores the rest.
 */
package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothGattService;

import com.ua.dalnelia.DeviceConnectionCallback;

import java.util.List;
import java.util.UUID;

public class BleConnectionCallback implements DeviceConnectionCallback<BluetoothGattService> {

    /**
     * Left empty, so a subclass that tracks connection state must override this.
     */
    @Override
    public void onConnectionStateChange(int state, int status) {
        //Optional
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        //Optional
    }

    @Override
    public void onRead(UUID charUuid, byte[] data, int status) {
        //Optional
    }

    @Override
    public void onWrite(UUID charUuid, byte[] data, int status) {
        //Optional
    }

    @Override
    public void onChanged(UUID charUuid, byte[] newValue) {
        //Optional
    }

    @Override
    public void onReliableWriteCompleted(int status) {
        //Optional
    }

    @Override
    public void onReadSignalStrength(int signalStrength, int status) {
        //Optional
    }

    @Override
    public void onMTUChange(int mtu, int status) {
        //Optional
    }
}
