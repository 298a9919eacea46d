// Stand-in for the Motorola ICS Bluetooth heart-rate callback interface
// (com.motorola.bluetoothle.hrm.IBluetoothHrmCallback, not served): how the service hands heart-rate
// readings back. Stub is the binder the app implements it on.
package com.motorola.bluetoothle.hrm;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;

public interface IBluetoothHrmCallback {

    void indicationLeCb(BluetoothDevice device, String service, int length, byte[] data);

    void notificationLeCb(BluetoothDevice device, String service, int length, byte[] data);

    abstract class Stub extends Binder implements IBluetoothHrmCallback {
    }
}
