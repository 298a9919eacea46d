package com.ua.ralteto.ui.oobe.connection;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

/**
 * Receives connect and disconnect events for Bluetooth audio devices; both callbacks get a
 * non-null device.
 */
public interface AudioConnectionListener {
    /**
     * A callback for connecting to an audio device.
     *
     * @param audioDevice The audio device connected.
     */
    void onAudioDeviceConnected(@NonNull BluetoothDevice audioDevice);

    /**
     * A callback for disconnecting from an audio device.
     *
     * @param audioDevice The audio device disconnected.
     */
    void onAudioDeviceDisconnected(@NonNull BluetoothDevice audioDevice);
}
