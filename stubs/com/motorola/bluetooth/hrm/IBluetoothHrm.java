// Stand-in for the Motorola pre-ICS Bluetooth heart-rate service interface
// (com.motorola.bluetooth.hrm.IBluetoothHrm, not served). The Motorola service can't be had here, so
// no system service answers a bind to it; if a binder is handed in anyway, Stub.asInterface
// gives the service it holds in this process, or else one whose every call fails with a
// RemoteException.
package com.motorola.bluetooth.hrm;

import android.bluetooth.BluetoothDevice;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBluetoothHrm {

    int connectLe(BluetoothDevice device, String service, IBluetoothHrmCallback callback) throws RemoteException;

    int disconnectLe(BluetoothDevice device, String service) throws RemoteException;

    int getLeData(BluetoothDevice device, String service, int operationType) throws RemoteException;

    abstract class Stub {

        private static final String DESCRIPTOR = "com.motorola.bluetooth.hrm.IBluetoothHrm";

        public static IBluetoothHrm asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBluetoothHrm) {
                return (IBluetoothHrm) local;
            }
            // An AIDL-generated Stub would wrap the binder in a proxy that transacts with it; this
            // one never touches the binder.
            return new IBluetoothHrm() {
                @Override
                public int connectLe(BluetoothDevice device, String service, IBluetoothHrmCallback callback) throws RemoteException {
                    throw new RemoteException("Motorola HRM service not available");
                }

                @Override
                public int disconnectLe(BluetoothDevice device, String service) throws RemoteException {
                    throw new RemoteException("Motorola HRM service not available");
                }

                @Override
                public int getLeData(BluetoothDevice device, String service, int operationType) throws RemoteException {
                    throw new RemoteException("Motorola HRM service not available");
                }
            };
        }
    }
}
