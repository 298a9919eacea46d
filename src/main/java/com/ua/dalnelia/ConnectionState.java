package com.ua.dalnelia;

/**
 * Represents the current state of the connection
 */
public enum ConnectionState {
    /**
     * The profile is currently disconnected
     */
    DISCONNECTED,
    /**
     * The profile is currently disconnecting
     */
    DISCONNECTING,
    /**
     * The profile is currently connecting
     */
    CONNECTING,
    /**
     * The profile is currently connected
     */
    CONNECTED
}
