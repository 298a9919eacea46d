/*
 * Plain mutable holder filled through setters. Its identity comes from getAddress, which prefers
 * the BluetoothDevice address and falls back to the Device address; equals and hashCode both use
 * it, so the same device found twice compares equal and hashes alike.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;

import com.ua.dalnelia.Device;

/**
 * One row of the BTLE sensor picker: a found device with its name and pairing state, or an action
 * row (rescan, switch to ANT+, Bluetooth settings) that has only a name and a state. Two
 * descriptors are equal when they hold the same Bluetooth address.
 */
public class BtleDescriptor {

    /**
     * stringId and imageId describe the state in the picker; 0 means none is shown.
     */
    public enum BluetoothState {
        NOT_FOUND(0, 0),
        UNKNOWN(0, 0),
        PAIRED(0, 0),
        NOT_PAIRED(0, 0),
        BLUETOOTH_SETTINGS(0, 0),
        REFRESH_LIST(0, 0),
        SWITCH_TO_ANT(0, 0);

        public final int stringId;
        public final int imageId;

        BluetoothState(int stringId, int imageId) {
            this.stringId = stringId;
            this.imageId = imageId;
        }
    }

    private String name;
    /**
     * New descriptors start as UNKNOWN until a state is set.
     */
    private BluetoothState state = BluetoothState.UNKNOWN;
    private BluetoothDevice bluetoothDevice;
    private Device device;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BluetoothState getState() {
        return state;
    }

    public void setState(BluetoothState state) {
        this.state = state;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Null when neither device is set, as for action rows.
     */
    private String getAddress() {
        if (bluetoothDevice != null) {
            return bluetoothDevice.getAddress();
        }
        return device != null ? device.getAddress() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BtleDescriptor)) {
            return false;
        }
        String address = getAddress();
        // A descriptor with no address equals only itself, so action rows never match each other;
        // two descriptors built from different device types but with the same address are equal.
        return address != null && address.equals(((BtleDescriptor) o).getAddress());
    }

    @Override
    public int hashCode() {
        String address = getAddress();
        // Descriptors without an address all hash to 0, which stays consistent with equals because
        // they are never equal to each other.
        return address != null ? address.hashCode() : 0;
    }
}
