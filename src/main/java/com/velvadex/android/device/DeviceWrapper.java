/*
 * Keeps the SDK device manager, the device and its current connection for subclasses to use from
 * their callbacks. init must run before connect, since connect goes through baseDeviceManager.
 * connect then reuses or replaces deviceConnection, disconnect leaves it in place, and
 * resetDeviceConnection closes and drops it. isConnecting combines a local flag with the status
 * the manager reports.
 */
package com.velvadex.android.device;

import android.content.Context;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.dalnelia.ConnectStrategy;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;

import javax.inject.Inject;

/**
 * One remembered Bluetooth device and its connection through the device SDK. DeviceManagerWrapper
 * creates a wrapper per device, calls init with the SDK's device manager and the device, and
 * connects it with the connect strategy of the moment (kept connected during a workout, the SDK
 * default otherwise). Subclasses supply the connection callback for their device type.
 */
public abstract class DeviceWrapper {

    /**
     * While recording, a lost sensor is reconnected for as long as it takes.
     */
    public static final ConnectStrategy WORKOUT_CONNECT_STRATEGY = ConnectStrategy.DIRECT_WITH_RECONNECT;
    /**
     * Default for every new wrapper. setConnectStrategy changes it, but only connections made
     * afterwards use the new value, since reusing an open connection passes no strategy.
     */
    public static final ConnectStrategy NON_WORKOUT_CONNECT_STRATEGY = ConnectStrategy.DEFAULT;

    @Inject
    @ForApplication
    Context appContext;

    protected DeviceManager baseDeviceManager;
    protected Device device;
    /**
     * Null before the first connect and after resetDeviceConnection; a connection closed by other
     * means stays here until connect replaces it.
     */
    protected DeviceConnection deviceConnection;
    /**
     * Set while the SDK reports connecting and cleared once it reports connected.
     */
    protected boolean waitingConnectStatusResponse;

    private ConnectStrategy connectStrategy = NON_WORKOUT_CONNECT_STRATEGY;

    protected DeviceWrapper() {
    }

    /**
     * The callback that receives this device's connection status and discovered features.
     */
    protected abstract DeviceCallback getDeviceCallback();

    public abstract HwSensorEnum getType();

    /**
     * Drops the connection callback (and any features it found) so the next connect starts fresh.
     */
    protected abstract void resetDeviceConnectionCallbacks();

    public void init(DeviceManager deviceManager, Device device) {
        this.baseDeviceManager = deviceManager;
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceAddress() {
        return device != null ? device.getAddress() : null;
    }

    public String getSerialNumber() {
        return device != null ? device.getSerialNumber() : null;
    }

    public void setConnectStrategy(ConnectStrategy connectStrategy) {
        this.connectStrategy = connectStrategy;
    }

    public DeviceConnection getDeviceConnection() {
        return deviceConnection;
    }

    /**
     * Reuses an open connection, otherwise asks the SDK for a new one with this wrapper's callback.
     */
    public void connect() {
        // An existing connection that is not closed is told to connect again and keeps its
        // original callback and strategy. A null or closed one is replaced by a new SDK connection
        // that uses the current strategy and the callback getDeviceCallback returns now.
        if (deviceConnection != null && !deviceConnection.isClosed()) {
            deviceConnection.connect();
        } else {
            deviceConnection = baseDeviceManager.connect(device, connectStrategy, getDeviceCallback(), 0L);
        }
    }

    public void disconnect() {
        // Keeps the connection object, so a later connect reuses it unless it has been closed.
        if (deviceConnection != null) {
            deviceConnection.disconnect();
        }
    }

    public boolean isConnected() {
        return deviceConnection != null && deviceConnection.isConnected();
    }

    public boolean isConnecting() {
        // The local flag is checked first; otherwise the manager's status decides, and the answer
        // is false before init or when no device is set.
        if (waitingConnectStatusResponse) {
            return true;
        }
        return baseDeviceManager != null && device != null
                && baseDeviceManager.getStatus(device) == Device.STATUS_CONNECTING;
    }

    /**
     * Closes and forgets the connection; the next connect makes a new one.
     */
    protected void resetDeviceConnection() {
        if (deviceConnection != null) {
            // Closing and nulling together make the next connect build a new connection instead of
            // reusing this one. Clearing the flag lets isConnecting fall back to the manager's
            // status.
            deviceConnection.close();
            deviceConnection = null;
        }
        waitingConnectStatusResponse = false;
    }

    protected String convertDeviceStatusToDebug(int status) {
        switch (status) {
            case Device.STATUS_DISCONNECTED:
                return "DISCONNECTED";
            case Device.STATUS_CONNECTING:
                return "CONNECTING";
            case Device.STATUS_CONNECTED:
                return "CONNECTED";
            case Device.STATUS_DISCONNECTING:
                return "DISCONNECTING";
            // 4 has no named constant here and prints as CLOSED; other unknown codes print with
            // their number, e.g. 9 gives UNKNOWN(9).
            case 4:
                return "CLOSED";
            default:
                return "UNKNOWN(" + status + ")";
        }
    }
}
