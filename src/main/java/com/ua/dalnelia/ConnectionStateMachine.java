package com.ua.dalnelia;

import android.bluetooth.BluetoothProfile;

/**
 * Manages the state changes for connections. This allows a thread and lock safe structure for keeping the
 * state of Connections.
 */
public class ConnectionStateMachine {

    private final Object connectionStateLock = new Object();
    private ConnectionState state;

    private ConnectStrategy connectStrategy;

    private final Object autoConnectLock = new Object();

    private int connectionAttemptCount = 0;

    /**
     * Constructor setting the current state of the device
     *
     * @param connectStrategy ConnectStrategy to use when attempting to connect/reconnect
     * @param startingState starting connection state
     */
    public ConnectionStateMachine(ConnectStrategy connectStrategy, ConnectionState startingState) {
        // Starts from DEFAULT, then setConnectStrategy replaces it with the given strategy if that
        // is non-null.
        this.connectStrategy = ConnectStrategy.DEFAULT;
        state = startingState;
        setConnectStrategy(connectStrategy);
    }

    /**
     * Constructor starting in the {@link ConnectionState#DISCONNECTED} state.
     *
     * @param connectStrategy ConnectStrategy to use when attempting to connect/reconnect
     */
    public ConnectionStateMachine(ConnectStrategy connectStrategy) {
        this(connectStrategy, ConnectionState.DISCONNECTED);
    }

    /**
     * Updates the current state of the connection given a matching profile state.
     *
     * @param newProfileState New Profile State to set for the connection.
     * @return New ConnectionState that matches the newly updated new profile state. This value should also match what
     * is returned by getState()
     */
    public synchronized ConnectionState updateState(int newProfileState) {
        boolean stateDefined = false;
        ConnectionState newState = null;

        // Taken so the reconnect decision reads the state and attempt count consistently with
        // shouldAutoConnectGatt callers.
        synchronized (autoConnectLock) {
            switch (newProfileState) {
                case BluetoothProfile.STATE_CONNECTED:
                    newState = ConnectionState.CONNECTED;
                    stateDefined = true;
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    if (shouldReconnect()) {
                        newState = ConnectionState.CONNECTING;
                    } else {
                        newState = ConnectionState.DISCONNECTED;
                    }
                    stateDefined = true;
                    break;
            }
        }

        // Profile states other than connected or disconnected, such as connecting, leave the state
        // unchanged.
        return stateDefined ? updateState(newState) : getState();
    }

    /**
     * Updates the state of this connection.
     *
     * @param connectionState Must not be null
     *
     * @return ConnectionState that matches the newly updated connection state. This should also match what
     * is returned by getState()
     */
    public synchronized ConnectionState updateState(ConnectionState connectionState) {
        ConnectionState currentState;

        if (connectionState == null) {
            DeviceLog.error("Cannot Update to null state");
            currentState = getState();
        } else {
            synchronized (connectionStateLock) {
                state = connectionState;
                switch (state) {
                    case CONNECTED:
                        // Reaching CONNECTED resets the attempt count, so the reconnect limits
                        // apply per outage.
                        connectionAttemptCount = 0;
                        break;
                    case CONNECTING:
                        // Every entry into CONNECTING counts as an attempt, including the initial
                        // connect.
                        connectionAttemptCount++;
                        break;
                    default:
                        break;
                }
                currentState = state;
            }
        }
        return currentState;
    }

    /**
     * Get the current state of the device.
     * @return connection state
     */
    public ConnectionState getState() {
        synchronized (connectionStateLock) {
            return state;
        }
    }

    /**
     * Set the strategy for how to handle disconnects caused by links loss.
     * @param connectStrategy New ConnectStrategy to use; null uses the default strategy.
     */
    public void setConnectStrategy(final ConnectStrategy connectStrategy) {
        if (connectStrategy != null) {
            this.connectStrategy = connectStrategy;
        } else {
            this.connectStrategy = ConnectStrategy.DEFAULT;
        }
    }

    /**
     * Returns the connection strategy currently being used
     * @return Current ConnectStrategy being used.
     */
    public ConnectStrategy getConnectStrategy() {
        return connectStrategy;
    }

    /**
     * Identifies there is a reason to reconnect after a disconnect, only if the current state is not {@link
     * ConnectionState#DISCONNECTED} or {@link ConnectionState#DISCONNECTING} the preset attempts has not yet been
     * exceeded.
     *
     * @return true if should reconnect
     */
    protected boolean shouldReconnect() {
        boolean shouldReconnect = true;
        if (state == ConnectionState.DISCONNECTING || state == ConnectionState.DISCONNECTED) {
            shouldReconnect = false;
        } else {
            int reconnectAttempts = connectStrategy.getMaxReconnectAttempts();
            // A negative maximum means unlimited reconnects, and zero means never reconnect. For
            // example, with a maximum of 3 a reconnect is made only while fewer than 3 attempts
            // have been counted.
            if (reconnectAttempts >= 0) {
                if (reconnectAttempts == 0) {
                    shouldReconnect = false;
                } else if (reconnectAttempts <= connectionAttemptCount) {
                    shouldReconnect = false;
                }
            }
        }

        return shouldReconnect;
    }

    /**
     * Whether the GATT connection should use auto connect, based on the maximum direct connection attempts
     * and the current attempt count.
     *
     * @return true if auto connect should be used
     */
    public boolean shouldAutoConnectGatt() {
        // A maximum of 0 always uses auto connect, and a negative maximum never does. Otherwise
        // auto connect is used only after more than that many attempts. For example, with a
        // maximum of 2, attempt 3 is the first to use auto connect.
        boolean shouldReconnect = true;

        int autoConnectAttempts = connectStrategy.getMaxDirectConnectionAttempts();
        if (autoConnectAttempts == 0) {
            shouldReconnect = true;
        } else if (autoConnectAttempts < 0) {
            shouldReconnect = false;
        } else if (autoConnectAttempts >= connectionAttemptCount) {
            shouldReconnect = false;
        }
        return shouldReconnect;
    }

}
