// Stand-in for the Motorola pre-ICS Bluetooth heart-rate callback interface
// (com.motorola.bluetooth.hrm.IBluetoothHrmCallback, not served): how the service hands heart-rate
// readings back. Stub is the binder the app implements it on.
package com.motorola.bluetooth.hrm;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;

public interface IBluetoothHrmCallback {

    void indicationLeCb(BluetoothDevice device, String service, int length, byte[] data);

    void notificationLeCb(BluetoothDevice device, String service, int length, byte[] data);

    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact, so binder calls never reach the
     * two callbacks.
     */
    abstract class Stub extends Binder implements IBluetoothHrmCallback {
    }
}
