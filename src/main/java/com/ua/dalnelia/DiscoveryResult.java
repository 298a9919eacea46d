package com.ua.dalnelia;

/**
 * Pairs a discovered Device with its last RSSI and whether it is already connected.
 */
public class DiscoveryResult {


    private final Device device;
    /**
     * rssi the RSSI value for the remote device as reported by the
     * Bluetooth hardware.
     */
    private Integer rssi;
    /**
     * Whether this device is already connected
     */
    private boolean isConnected;

    /**
     * Constructor
     *
     * @param device {@link Device} instance
     * @param rssi rssi Last rssi value
     */
    public DiscoveryResult(final Device device, final Integer rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public Device getDevice() {
        return device;
    }

    public Integer getRssi() {
        return rssi;
    }
}
