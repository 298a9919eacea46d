package com.ua.dalnelia;

/**
 * Receives what a {@link DeviceScanner} finds.
 */
public interface DeviceScanCallback {

    /**
     * A device matching the scan's filter was found.
     *
     * @param result found device and its signal strength
     * @param deviceFilter filter of the running scan
     */
    void onDeviceFound(DiscoveryResult result, DeviceFilter deviceFilter);

    /**
     * The scan failed and has stopped.
     *
     * @param failure reason
     */
    void onScanFailed(ScanFailure failure);
}
