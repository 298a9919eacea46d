package com.ua.dalnelia;

import com.ua.dalnelia.exception.DeviceCallbackException;

/**
 * This interface allows for implementers to be notified of changes to the current state of Devices that are
 * supported by this SDK.
 */
public interface DeviceCallback {

    /**
     * These share values with the Device STATUS_* constants. The extra codes below must not reuse
     * 0 to 3.
     */
    int STATE_DISCONNECTED = Device.STATUS_DISCONNECTED;
    int STATE_CONNECTING = Device.STATUS_CONNECTING;
    int STATE_CONNECTED = Device.STATUS_CONNECTED;
    int STATE_DISCONNECTING = Device.STATUS_DISCONNECTING;
    /**
     * Device does not exist or has not yet been connected to.
     */
    int STATE_PROTOCOL_DISABLED = -3;
    /**
     * State is unknown.
     */
    int STATE_UNKNOWN = -2;
    /**
     * Disconnection was from a timeout during connection attempt.
     */
    int STATE_TIMED_OUT = 4;
    /**
     * Disconnection was from connection error.
     */
    int CONNECTION_ERROR = -1;

    /**
     * Records change in the status of a Device.
     *
     * @param connection Connection whose status changed.
     * @param newStatus  New status of the connection.
     * @param e          Optional exception describing an error.
     */
    void onStatusChanged(DeviceConnection connection, final int newStatus, final DeviceCallbackException e);

    /**
     * Used to notify user that an {@link DeviceConnection} is ready for operation, or is
     * permanently closed
     *
     * @param deviceConnection Profile for this Device
     * @param e                Error code. In case of error, Device is closed.
     */
    void onFeaturesDiscovered(DeviceConnection deviceConnection, final DeviceCallbackException e);

}
