package com.ua.dalnelia;

import java.util.List;

/**
 * DeviceConnection handles connectionAttempting and closing with the Device. Any implementation of Device must
 * provide a DeviceConnection. This will allow a single point of entry for all the operations needed to
 * connect and communicate with a Device in a generic fashion. This is the base API for connectionAttempting and controlling a
 * band.
 */
public interface DeviceConnection {

    /**
     * Value representing continuous connection attempts.
     */
    int CONTINUOUSLY_ATTEMPT = 0;

    /**
     * Close the services and connection to the remote device.
     */
    void close();

    /**
     * Check if this profile is closed
     *
     * @return If the services are published is closed
     */
    boolean isClosed();

    /**
     * Returns the Device associated with the currently active connection
     *
     * @return Device currently active connection
     */
    Device getDevice();

    /**
     * Perform a service discover with the last used ConnectStrategy. This will automatically send updated features to
     * callbacks.
     */
    void discoverFeatures();

    /**
     * Get a list of {@link DeviceFeature} objects that are available for a specific Device
     *
     * @return List of available features
     */
    List<DeviceFeature<?>> getFeatures();

    /**
     * Get a specific {@link DeviceFeature} that is available for a specific Device
     *
     * @param featureClass DeviceFeature class to get from this DeviceConnection
     *
     * @return Instance of the feature class.
     */
    <F extends DeviceFeature> F getFeature(final Class<F> featureClass);

    /**
     * Checks if the profile for this connection is connected to a device.
     *
     * @return True if connected.
     */
    boolean isConnected();

    /**
     * Attempts to connect to a Device or retry a broken connection. When calling this method the
     * {@link DeviceCallback} will be notified of changes to the state of the Device.
     * DeviceCallback must be registered before calling this method. Otherwise changes to the state of this session
     * cannot be notified to the implementer.
     * <p/>
     * Attempt to connect to the device now. This method is non-blocking, and implementers must use a
     * {@link DeviceCallback} to inform the caller when the connection has been set up, or if an error occurs.
     * Before making this call, please be sure to grab an instance of a {@link DeviceConnection}
     *
     */
    void connect();

    /**
     * Attempt to connect to the device now. This method is non-blocking, and implementers must use a
     * {@link DeviceCallback} to inform the caller when the connection has been set up, or if an error occurs.
     * Before making this call, please be sure to grab an instance of a {@link DeviceConnection}
     *
     * @param timeoutInMs time to wait until connected state achieved in milliseconds (0 means wait forever).
     */
    void connect(final long timeoutInMs);

    /**
     * Adds a {@link DeviceCallback} to a connection. This will allow any device created via a
     * DeviceCallback to get onStatusChanged updates about the state of this object.
     *
     * @param callback DeviceCallback to add
     */
    void addCallback(final DeviceCallback callback);

    /**
     * Remove a {@link DeviceCallback} from the list of callbacks for this connection
     *
     * @param callback DeviceCallback to remove
     */
    boolean removeCallback(final DeviceCallback callback);

    /**
     * Disconnect from the currently connected Device. Any DeviceCallback registered using addCallback will be alerted
     * of the disconnect.
     */
    void disconnect();

    /**
     * Refreshes the cached data of this connection.
     */
    void refreshCaches();

    /**
     * Set the connectStrategy strategy for reconnection attempts in the time of unexpected disconnect.
     * @param connectStrategy ConnectStrategy object.
     */
    void setConnectStrategy(final ConnectStrategy connectStrategy);
}
